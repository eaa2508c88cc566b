// Stand-in for Minecraft's net.minecraft.server.packs.repository.Pack (host class): an available pack: id, title and
// how to open its resources. readMetaAndCreate opens it once to read its "pack" section, and answers null without one.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public class Pack
{
    private final String id;
    private final Component title;
    private final ResourcesSupplier resources;
    private final JsonObject meta;

    private Pack(String id, Component title, ResourcesSupplier resources, JsonObject meta)
    {
        this.id = id;
        this.title = title;
        this.resources = resources;
        this.meta = meta;
    }

    /** readMetaAndCreate */
    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources, PackType type, Position position, PackSource source)
    {
        JsonObject meta;
        try (PackResources pack = resources.m_247679_(id))
        {
            meta = pack.m_5550_(new MetadataSectionSerializer<JsonObject>()
            {
                @Override
                public String m_7991_() { return "pack"; }

                @Override
                public JsonObject m_6322_(JsonObject json) { return json; }
            });
        }
        return meta == null ? null : new Pack(id, title, resources, meta);
    }

    /** getId */
    public String m_10446_() { return id; }

    /** getTitle */
    public Component m_10429_() { return title; }

    /** open */
    public PackResources m_10445_() { return resources.m_247679_(id); }

    /** Host side: the pack's "pack" section. */
    public JsonObject meta() { return meta; }

    @FunctionalInterface
    public interface ResourcesSupplier
    {
        PackResources m_247679_(String id);
    }

    public enum Position
    {
        TOP, BOTTOM
    }
}
