// Stand-in for Minecraft's net.minecraft.resources.ResourceKey (host class): an id within a registry. Keys are
// interned, as the game's are, so one registry and id always give the same key (callers compare them with ==).
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T>
{
    private static final ResourceLocation ROOT = new ResourceLocation("root");
    /**
     * Keys stay in this map for the life of the program, whereas Minecraft interns them weakly so
     * unused keys can be collected.
     */
    private static final java.util.Map<String, ResourceKey<?>> VALUES = new java.util.concurrent.ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location)
    {
        this.registryName = registryName;
        this.location = location;
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location)
    {
        return intern(registry.location, location);
    }

    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location)
    {
        return intern(ROOT, location);
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(ResourceLocation registryName, ResourceLocation location)
    {
        return (ResourceKey<T>) VALUES.computeIfAbsent(registryName + ":" + location, k -> new ResourceKey<>(registryName, location));
    }

    public ResourceLocation location() { return location; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceKey<?> k && k.registryName.equals(registryName) && k.location.equals(location);
    }

    @Override
    public int hashCode()
    {
        return 31 * registryName.hashCode() + location.hashCode();
    }

    @Override
    public String toString()
    {
        return "ResourceKey[" + registryName + " / " + location + "]";
    }
}
