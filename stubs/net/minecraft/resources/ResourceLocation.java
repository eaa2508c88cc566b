// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (host class): namespace:path, checked as the host
// checks it (an illegal character throws ResourceLocationException).
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation implements Comparable<ResourceLocation>
{
    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path)
    {
        if (!namespace.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
            throw new ResourceLocationException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!path.chars().allMatch(c -> c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')))
            throw new ResourceLocationException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String location)
    {
        // A leading colon, as in ":stone", leaves an empty namespace here and the check accepts
        // it, whereas Minecraft keeps the default namespace in that case.
        this(location.contains(":") ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.contains(":") ? location.substring(location.indexOf(':') + 1) : location);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path)
    {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String location)
    {
        return new ResourceLocation(location);
    }

    public static ResourceLocation m_135820_(String location)
    {
        try
        {
            return new ResourceLocation(location);
        } catch (ResourceLocationException e)
        {
            return null;
        }
    }

    public static ResourceLocation tryParse(String location)
    {
        return m_135820_(location);
    }

    public String m_135827_() { return namespace; }

    public String m_135815_() { return path; }

    public String getPath() { return path; }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode()
    {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation o)
    {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString()
    {
        return namespace + ":" + path;
    }
}
