// Stand-in for Minecraft's net.minecraft.server.packs.repository.Pack (host class): a pack the repository offers: id,
// title, whether it is always enabled, where it goes in the order, and how to open its files.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;

public class Pack
{
    public enum Position { TOP, BOTTOM }

    @FunctionalInterface
    public interface ResourcesSupplier
    {
        /** open */
        PackResources m_247679_(String id);
    }

    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final Position position;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, Position position)
    {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.position = position;
    }

    /**
     * readMetaAndCreate: opens the pack once to read its "pack" metadata section; a pack without one is no pack (null).
     * A failure to open the pack reaches the caller.
     */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
                                 PackType type, Position position, PackSource source)
    {
        PackMetadataSection meta;
        // A failure to open or read the pack propagates; the host's readMetaAndCreate catches it
        // and answers null.
        try (PackResources opened = resources.m_247679_(id))
        {
            meta = opened.m_5550_(PackMetadataSection.SERIALIZER);
        }
        if (meta == null) return null;
        return new Pack(id, title, required, resources, position);
    }

    public String getId() { return id; }

    public Component getTitle() { return title; }

    public boolean isRequired() { return required; }

    public Position getDefaultPosition() { return position; }

    public PackResources open() { return resources.m_247679_(id); }
}
