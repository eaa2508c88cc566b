// Stand-in for Minecraft's net.minecraft.core.Registry (host interface): ids and their objects.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T>
{
    ResourceKey<? extends Registry<T>> m_123023_();

    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);

    /** getResourceKey */
    default java.util.Optional<ResourceKey<T>> m_7854_(T value)
    {
        return java.util.Optional.ofNullable(m_7981_(value)).map(id -> ResourceKey.m_135785_(m_123023_(), id));
    }

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key)
    {
        T value = m_7745_(key.location());
        if (value == null) throw new IllegalStateException("Missing key in " + m_123023_() + ": " + key);
        // A fresh, tagless Reference on each call; Minecraft returns the holder the registry
        // stores.
        return new Holder.Reference<>(key, value);
    }
}
