// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (host enum).
package net.minecraft.world.effect;

public enum MobEffectCategory
{
    /**
     * Only NEUTRAL exists here, while Minecraft also has BENEFICIAL and HARMFUL.
     */
    NEUTRAL
}
