// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (host class): a particle kind without options.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions
{
    @Override
    public String toString()
    {
        return String.valueOf(BuiltInRegistries.registry(Registries.f_256890_).m_7981_(this));
    }
}
