// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions (host interface).
package net.minecraft.core.particles;

public interface ParticleOptions
{
}
