// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (host class): every registry by its key.
package net.minecraft.core.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BuiltInRegistries
{
    private static final Map<ResourceLocation, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final MappedRegistry<net.minecraft.world.item.Item> ITEM = registry(Registries.f_256913_);

    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> registry(ResourceKey<? extends Registry<T>> key)
    {
        // Any key, even damage_type, gets an empty registry on first use; the game's are fixed.
        return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(key.location(), k -> new MappedRegistry<>(key));
    }

    public static synchronized Map<ResourceLocation, MappedRegistry<?>> all()
    {
        return REGISTRIES;
    }
}
