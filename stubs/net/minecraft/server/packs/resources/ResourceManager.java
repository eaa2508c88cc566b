// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (host interface; here the class of the
// multi-pack manager): the opened packs of one type, lowest first; a location is served by the highest pack holding it
// among those whose namespaces (getNamespaces) include the location's.
package net.minecraft.server.packs.resources;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class ResourceManager implements AutoCloseable
{
    private final PackType type;
    private final List<PackResources> packs;

    public ResourceManager(PackType type, List<PackResources> packs)
    {
        this.type = type;
        this.packs = List.copyOf(packs);
    }

    public Optional<Resource> getResource(ResourceLocation location)
    {
        for (int i = packs.size() - 1; i >= 0; i--)
        {
            if (!packs.get(i).m_5698_(type).contains(location.m_135827_())) continue;
            IoSupplier<InputStream> supplier = packs.get(i).m_214146_(type, location);
            if (supplier != null) return Optional.of(new Resource(packs.get(i), supplier));
        }
        return Optional.empty();
    }

    /** The files under the folder in every namespace that pass the filter; a higher pack replaces a lower one's file. */
    public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter)
    {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (PackResources pack : packs)
            for (String namespace : pack.m_5698_(type))
                pack.m_8031_(type, namespace, path, (location, supplier) -> {
                    if (filter.test(location)) found.put(location, new Resource(pack, supplier));
                });
        return found;
    }

    @Override
    public void close()
    {
        packs.forEach(PackResources::close);
    }
}
