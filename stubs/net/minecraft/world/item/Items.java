// Stand-in for Minecraft's net.minecraft.world.item.Items (host class): the vanilla items the project names.
package net.minecraft.world.item;

public class Items
{
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42750_ = new Item(new Item.Properties());
    /** POTION */
    public static final Item f_42736_ = new Item(new Item.Properties().m_41487_(1));
    public static final Item IRON_SWORD = new SwordItem(5.0F, new Item.Properties());
}
