// Stand-in for Minecraft's net.minecraft.server.packs.resources.IoSupplier (host interface): opens a resource.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface IoSupplier<T>
{
    T m_247737_() throws IOException;

    /** create(path) */
    static IoSupplier<InputStream> m_246697_(Path path)
    {
        return () -> Files.newInputStream(path);
    }
}
