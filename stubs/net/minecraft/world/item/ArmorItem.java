// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem (host class): an item worn as armor.
package net.minecraft.world.item;

public class ArmorItem extends Item
{
    public ArmorItem(Properties properties)
    {
        super(properties);
    }
}
