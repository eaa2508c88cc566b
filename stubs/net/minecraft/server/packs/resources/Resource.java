// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource (host class): a resource file, opened on demand.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class Resource
{
    private final Path file;

    public Resource(Path file)
    {
        this.file = file;
    }

    public InputStream open() throws IOException
    {
        return Files.newInputStream(file);
    }
}
