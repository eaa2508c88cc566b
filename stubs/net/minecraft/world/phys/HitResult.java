// Stand-in for Minecraft's net.minecraft.world.phys.HitResult (host class): where a ray or projectile hit.
package net.minecraft.world.phys;

public abstract class HitResult
{
}
