/*
 * Serves a pack directory or zip file as a resource pack that reads from its data folder. The
 * constructor chooses the root, either the directory itself or the root of a zip file system it
 * opens, and requires pack.mcmeta to exist there. Single lookups and recursive listings map
 * ResourceLocations onto data/<namespace>/<path> and refuse anything that normalizes outside data.
 * The zip file system is released by close.
 */
package con.sleys.lazyutilities.packers.lecter;

import com.google.gson.JsonObject;

import con.sleys.lazyutilities.LazyUtilitiesMod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

public class LazyUtilitiesDataAccessor extends AbstractPackResources {
    /**
     * Stays null when a directory was given; otherwise every path this object resolves lives in
     * this zip file system.
     */
    private final FileSystem fs;
    private final Path root;
    private final Path dataRoot;
    /**
     * Holds each location string m_8031_ has emitted; it is never cleared, so a second listing of
     * the same files logs them rather than emitting them.
     */
    private final Set<String> registeredPaths = new HashSet<>();
    private final File zipFile;

    public LazyUtilitiesDataAccessor(File zipFile) throws IOException {
        super(zipFile.getName(), false);
        this.zipFile = zipFile;

        if (zipFile.isDirectory()) {
            this.fs = null;
            this.root = zipFile.toPath();
        } else {
            this.fs = FileSystems.newFileSystem(zipFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        this.dataRoot = root.resolve("data");
        Path metaPath = root.resolve("pack.mcmeta");
        // Existence is all that is checked, since m_5550_ produces the pack section itself.
        if (!Files.exists(metaPath)) {
            throw new IOException("[Lazy Utilities -/- Data] pack.mcmeta no encontrado en: " + metaPath);
        }
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... paths) {
        // Resolves the joined parts from the pack root rather than from data, e.g.
        // m_8017_("pack.mcmeta"). A missing file yields null, not a supplier.
        Path path = root.resolve(String.join("/", paths)).normalize();
        if (!Files.exists(path)) return null;
        return IoSupplier.m_246697_(path);
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        // Gives data/<namespace>/<path>. After normalize, a path such as ../../x no longer starts
        // with dataRoot and is refused.
        Path path = dataRoot
                .resolve(location.m_135827_())
                .resolve(location.m_135815_())
                .normalize();

        // Reject locations that resolve outside the data root
        if (!path.startsWith(dataRoot)) {
            LazyUtilitiesMod.LOGGER.warn("[Lazy Utilities -/- Data] Intento de acceso a ruta no permitida: {}", path);
            return null;
        }
        if (!Files.exists(path)) return null;
        return IoSupplier.m_246697_(path);
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        Path nsRoot = dataRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();

        // Path.startsWith compares whole name elements, so only results inside data pass,
        // including for a namespace that itself contains dot segments.
        if (!searchPath.startsWith(dataRoot)) {
            LazyUtilitiesMod.LOGGER.warn("[Lazy Utilities -/- Data] Ruta no permitida: {}", searchPath);
            return;
        }
        if (!Files.exists(searchPath)) return;

        try (Stream<Path> stream = Files.walk(searchPath)) {
            stream.filter(Files::isRegularFile).forEach(file -> {
                // The prefix requested by the caller is kept. With namespace mymod and path
                // recipes, data/mymod/recipes/a.json becomes mymod:recipes/a.json.
                String relative = nsRoot.relativize(file).toString().replace("\\", "/");

                // Anything besides word characters, hyphen, dot, slash or plus makes the file be
                // skipped silently.
                if (!relative.matches("[\\w\\-./+]+")) {
                    return;
                }

                @Nullable ResourceLocation loc = ResourceLocation.m_135820_(namespace + ":" + relative);
                // A location reaches output only when m_135820_ accepts it and this instance has
                // not emitted it before; every other case is logged as an error.
                if (loc != null && registeredPaths.add(loc.toString())) {
                    output.accept(loc, IoSupplier.m_246697_(file));
                } else LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Data] Saltanto recurso invalido: {}", (namespace + ":" + relative));
            });
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Data] Error listando recursos: {}", e.getMessage());
        }
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        // Each direct subfolder of data counts as a namespace. Without that folder, or on a
        // listing error, the set is empty.
        if (!Files.exists(dataRoot)) return Set.of();

        try (Stream<Path> stream = Files.list(dataRoot)) {
            return stream.filter(Files::isDirectory)
                    .map(path -> path.getFileName().toString())
                    .collect(Collectors.toSet());
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Data] Error en namespaces: {}", e.getMessage());
            return Set.of();
        }
    }

    @Override
    public String m_5542_() {
        return zipFile.toString();
    }

    // Builds the "pack" metadata in code rather than reading it from pack.mcmeta
    @Override
    public @Nullable <T> T m_5550_(MetadataSectionSerializer<T> deserializer) {
        // Only the pack section is answered. It reports format 15 and a gold description with the
        // source file name.
        if (!"pack".equals(deserializer.m_7991_())) return null;

        JsonObject fallbackPack = new JsonObject();
        fallbackPack.addProperty("pack_format", 15);
        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Data Loaded From -> " + zipFile.getName());
        descObj.addProperty("color", "gold");
        fallbackPack.add("description", descObj);
        return deserializer.m_6322_(fallbackPack);
    }

    @Override
    public void close() {
        try {
            // Nothing is closed for directory packs, and a failure while closing is only logged.
            if (fs != null && fs.isOpen()) fs.close();
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Data] Error cerrando FileSystem", e);
        }
    }

}
