// Stand-in for Minecraft's net.minecraft.world.level.biome.Biomes (host class): the keys of the biomes the project
// names, registered in the biome registry under their field names (as ParticleTypes does), plus the host's plains.
// The trackers read f_186761_, f_186756_ and f_48182_ as snowy biomes and f_48203_, f_48159_ and f_48194_ as dry ones.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes
{
    public static final ResourceKey<Biome> PLAINS = register("plains", Biome.Precipitation.RAIN);
    public static final ResourceKey<Biome> f_186761_ = register("f_186761_", Biome.Precipitation.SNOW);
    public static final ResourceKey<Biome> f_186756_ = register("f_186756_", Biome.Precipitation.SNOW);
    public static final ResourceKey<Biome> f_48182_ = register("f_48182_", Biome.Precipitation.SNOW);
    public static final ResourceKey<Biome> f_48203_ = register("f_48203_", Biome.Precipitation.NONE);
    public static final ResourceKey<Biome> f_48159_ = register("f_48159_", Biome.Precipitation.NONE);
    public static final ResourceKey<Biome> f_48194_ = register("f_48194_", Biome.Precipitation.NONE);

    private static ResourceKey<Biome> register(String name, Biome.Precipitation precipitation)
    {
        ResourceKey<Biome> key = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name));
        BuiltInRegistries.registry(Registries.f_256952_).register(key.location(), new Biome(precipitation));
        return key;
    }
}
