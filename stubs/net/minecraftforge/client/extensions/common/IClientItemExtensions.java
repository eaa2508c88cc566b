// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (host interface): an item's
// client-side render properties; an item implementing this interface gives its own, any other the defaults (no
// special font).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.gui.Font;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions
{
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    enum FontContext { ITEM_COUNT }

    static IClientItemExtensions of(ItemStack stack) { return of(stack.m_41720_()); }

    static IClientItemExtensions of(Item item) { return item instanceof IClientItemExtensions e ? e : DEFAULT; }

    /** The font to draw the stack's text with, or null for the screen's own. */
    default Font getFont(ItemStack stack, FontContext context) { return null; }
}
