// Stand-in for Minecraft's net.minecraft.server.packs.metadata.MetadataSectionSerializer (host interface): reads one
// named section of a pack.mcmeta.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionSerializer<T>
{
    /** getMetadataSectionName */
    String m_7991_();

    /** fromJson */
    T m_6322_(JsonObject json);
}
