// Stand-in for Minecraft's net.minecraft.server.packs.metadata.pack.PackMetadataSection (host class): the "pack"
// section of pack.mcmeta: its description.
package net.minecraft.server.packs.metadata.pack;

import com.google.gson.JsonObject;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;

public record PackMetadataSection(Component description)
{
    public static final MetadataSectionSerializer<PackMetadataSection> SERIALIZER = new MetadataSectionSerializer<>()
    {
        @Override
        public String m_7991_() { return "pack"; }

        @Override
        public PackMetadataSection m_6322_(JsonObject json)
        {
            // pack_format is neither read nor required here, unlike Minecraft, which needs it.
            return new PackMetadataSection(MutableComponent.fromJson(json.get("description")));
        }
    };
}
