// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag (host interface): the kind of tooltip; here the normal one.
package net.minecraft.world.item;

public interface TooltipFlag
{
    class Default implements TooltipFlag
    {
        public static final Default f_256752_ = new Default();
    }
}
