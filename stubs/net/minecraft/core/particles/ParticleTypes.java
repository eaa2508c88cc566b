// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (host class): the vanilla particle kinds the project
// names, registered in the particle type registry under their field names.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes
{
    public static final SimpleParticleType f_123744_ = register("f_123744_");
    public static final SimpleParticleType f_123783_ = register("f_123783_");
    public static final SimpleParticleType f_123794_ = register("f_123794_");
    public static final SimpleParticleType f_123804_ = register("f_123804_");
    public static final SimpleParticleType f_123810_ = register("f_123810_");

    private static SimpleParticleType register(String name)
    {
        SimpleParticleType type = new SimpleParticleType();
        BuiltInRegistries.registry(Registries.f_256890_).register(new ResourceLocation(name), type);
        return type;
    }
}
