// Stand-in for Minecraft's net.minecraft.server.packs.PathPackResources (host class): a pack served from a folder or
// a zip/jar file, as the host serves each mod's own files (its jar root) as a pack.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public class PathPackResources extends AbstractPackResources
{
    private final FileSystem fs;
    private final Path root;

    public PathPackResources(String name, Path file)
    {
        super(name, true);
        try
        {
            this.fs = Files.isDirectory(file) ? null : FileSystems.newFileSystem(file, (ClassLoader) null);
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
        this.root = fs == null ? file : fs.getPath("/");
    }

    private static IoSupplier<InputStream> fileOrNull(Path path)
    {
        return Files.isRegularFile(path) ? IoSupplier.m_246697_(path) : null;
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... paths)
    {
        return fileOrNull(root.resolve(String.join("/", paths)));
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location)
    {
        return fileOrNull(root.resolve(type.m_10305_()).resolve(location.m_135827_()).resolve(location.m_135815_()));
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, ResourceOutput output)
    {
        Path nsRoot = root.resolve(type.m_10305_()).resolve(namespace);
        Path start = nsRoot.resolve(path);
        if (!Files.isDirectory(start)) return;
        try (Stream<Path> files = Files.walk(start))
        {
            files.filter(Files::isRegularFile).forEach(f -> {
                ResourceLocation loc = ResourceLocation.m_135820_(namespace + ":" + nsRoot.relativize(f).toString().replace('\\', '/'));
                if (loc != null) output.accept(loc, IoSupplier.m_246697_(f));
            });
        } catch (IOException e)
        {
            // A failed walk throws here, whereas Minecraft logs a failed listing and carries on.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Set<String> m_5698_(PackType type)
    {
        Path dir = root.resolve(type.m_10305_());
        if (!Files.isDirectory(dir)) return Set.of();
        try (Stream<Path> list = Files.list(dir))
        {
            // Every folder name counts as a namespace here, whereas Minecraft skips names that are
            // not valid namespaces and logs a warning.
            return list.filter(Files::isDirectory).map(p -> p.getFileName().toString().replace("/", "")).collect(Collectors.toSet());
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close()
    {
        try
        {
            if (fs != null) fs.close();
        } catch (IOException ignored)
        {
        }
    }
}
