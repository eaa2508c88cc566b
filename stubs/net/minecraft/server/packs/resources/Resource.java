// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource (host class): one file found through a
// resource manager, with the pack that served it.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.server.packs.PackResources;

public class Resource
{
    private final PackResources source;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(PackResources source, IoSupplier<InputStream> streamSupplier)
    {
        this.source = source;
        this.streamSupplier = streamSupplier;
    }

    public String sourcePackId() { return source.m_5542_(); }

    public InputStream open() throws IOException { return streamSupplier.m_247737_(); }
}
