// Stand-in for Minecraft's net.minecraft.server.packs.PackResources (host interface): the files of one pack.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable
{
    /** getRootResource */
    IoSupplier<InputStream> m_8017_(String... paths);

    /** getResource */
    IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location);

    /** listResources */
    void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

    /** getNamespaces */
    Set<String> m_5698_(PackType type);

    /** getMetadataSection */
    <T> T m_5550_(MetadataSectionSerializer<T> deserializer);

    /** packId */
    String m_5542_();

    @Override
    void close();

    @FunctionalInterface
    interface ResourceOutput
    {
        void accept(ResourceLocation location, IoSupplier<InputStream> resource);
    }
}
