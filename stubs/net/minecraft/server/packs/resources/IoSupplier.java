// Stand-in for Minecraft's net.minecraft.server.packs.resources.IoSupplier (host interface): opens something that may
// fail with an IOException, e.g. a file of a pack.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

@FunctionalInterface
public interface IoSupplier<T>
{
    /** get */
    T m_247737_() throws IOException;

    /** create: opens the file at each call. */
    static IoSupplier<InputStream> m_246697_(Path path)
    {
        return () -> Files.newInputStream(path);
    }
}
