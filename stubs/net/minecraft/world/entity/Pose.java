// Stand-in for Minecraft's net.minecraft.world.entity.Pose (host enum).
package net.minecraft.world.entity;

public enum Pose
{
    /**
     * Only STANDING exists here, while Minecraft has further poses.
     */
    STANDING
}
