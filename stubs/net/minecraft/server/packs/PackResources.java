// Stand-in for Minecraft's net.minecraft.server.packs.PackResources (host interface): the files of one pack: root
// files, resources by location, listing by folder, namespaces and metadata sections.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources extends AutoCloseable
{
    /** getRootResource: a file at the pack's root, or null. */
    IoSupplier<InputStream> m_8017_(String... paths);

    /** getResource: the file of a location under the type's folder, or null. */
    IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location);

    /** listResources: hands every file under namespace/path to the output. */
    void m_8031_(PackType type, String namespace, String path, ResourceOutput output);

    /** getNamespaces */
    Set<String> m_5698_(PackType type);

    /** getMetadataSection: the section the serializer names, or null. */
    <T> T m_5550_(MetadataSectionSerializer<T> deserializer);

    /** packId */
    String m_5542_();

    @Override
    void close();

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {}
}
