// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (host interface): the client's
// resources by id (assets/<namespace>/<path>).
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager
{
    Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter);

    Optional<Resource> getResource(ResourceLocation location);
}
