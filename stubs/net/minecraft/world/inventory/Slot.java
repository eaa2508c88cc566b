// Stand-in for Minecraft's net.minecraft.world.inventory.Slot (host class): a place in a menu at (x, y) showing one
// index of a player inventory, or holding its own stack when it has no inventory (crafting grid, result).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot
{
    /** container (the stand-in's slots look into a player inventory, or none) */
    public final Inventory f_40218_;
    /** slot: index in the container */
    private final int slot;
    /** index: position in the menu's slot list */
    public int f_40219_;
    /** x */
    public final int f_40220_;
    /** y */
    public final int f_40221_;

    private ItemStack own = ItemStack.f_41583_;

    public Slot(Inventory container, int slot, int x, int y)
    {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** getItem */
    public ItemStack m_7993_()
    {
        // A slot without inventory stays empty; nothing here sets its stack.
        return f_40218_ != null ? f_40218_.m_8020_(slot) : own;
    }

    /** hasItem */
    public boolean m_6657_() { return !m_7993_().m_41619_(); }

    @Override
    public String toString() { return "Slot " + f_40219_ + " (" + m_7993_() + ")"; }
}
