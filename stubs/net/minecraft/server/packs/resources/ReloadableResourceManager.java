// Stand-in for Minecraft's net.minecraft.server.packs.resources.ReloadableResourceManager (host class): the client's
// resource manager over the mods' own resources (the assets/ folders of the jars and folders on the class path).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ReloadableResourceManager implements ResourceManager
{
    private List<Path> assetRoots()
    {
        List<Path> roots = new ArrayList<>();
        try
        {
            for (URL url : Collections.list(ReloadableResourceManager.class.getClassLoader().getResources("assets")))
            {
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme()))
                {
                    FileSystem fs;
                    try { fs = FileSystems.newFileSystem(uri, Map.of()); }
                    catch (FileSystemAlreadyExistsException e) { fs = FileSystems.getFileSystem(uri); }
                    roots.add(fs.getPath("/assets"));
                }
                else roots.add(Path.of(uri));
            }
        } catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(String directory, Predicate<ResourceLocation> filter)
    {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (Path root : assetRoots())
        {
            try (Stream<Path> namespaces = Files.list(root))
            {
                for (Path ns : (Iterable<Path>) namespaces::iterator)
                {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir))
                    {
                        files.filter(Files::isRegularFile).forEach(f -> {
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), ns.relativize(f).toString().replace('\\', '/'));
                            if (filter.test(id)) found.putIfAbsent(id, new Resource(f));
                        });
                    }
                }
            } catch (IOException e)
            {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    @Override
    public Optional<Resource> getResource(ResourceLocation location)
    {
        for (Path root : assetRoots())
        {
            Path file = root.resolve(location.m_135827_()).resolve(location.m_135815_());
            if (Files.isRegularFile(file)) return Optional.of(new Resource(file));
        }
        return Optional.empty();
    }
}
