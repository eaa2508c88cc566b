// Stand-in for Minecraft's net.minecraft.world.item.Items (host class): the vanilla items the project names.
package net.minecraft.world.item;

public class Items
{
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42750_ = new Item(new Item.Properties());
}
