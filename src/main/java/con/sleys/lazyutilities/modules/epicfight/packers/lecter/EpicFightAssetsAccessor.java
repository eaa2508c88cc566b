/*
 * Exposes a directory or a zip/jar archive as a Minecraft pack whose files live under an assets
 * folder at its root. The constructor either uses the directory in place or opens the archive as a
 * NIO file system. Every lookup, listing and the close step then work against that shared root,
 * and the file system stays open until close is called. Lookups and listings are confined to the
 * assets tree. The pack metadata is built in code rather than read from the archive.
 */
package con.sleys.lazyutilities.modules.epicfight.packers.lecter;

import com.google.gson.JsonObject;

import con.sleys.lazyutilities.LazyUtilitiesMod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

public class EpicFightAssetsAccessor extends AbstractPackResources {

    /**
     * Null for a directory pack; otherwise the archive's file system, which backs root and
     * assetsRoot and must stay open until close.
     */
    private final FileSystem fs;
    private final Path root;
    private final Path assetsRoot;
    /**
     * String forms of locations already handed to a listing output; the set is shared by all
     * listing calls on this instance, so a location emitted once is not emitted again.
     */
    private final Set<String> registeredPaths = new HashSet<>();
    private final String mainNamespace;
    private File jarFile;

    public EpicFightAssetsAccessor(File jarFile, String mainNamespace) throws IOException {
        super(jarFile.getName(), false);

        this.jarFile = jarFile;

        this.mainNamespace = mainNamespace;

        // A directory is read in place; any other file is opened through the installed file system
        // providers, which covers zip and jar archives.
        if (jarFile.isDirectory()) {
            this.fs = null;
            this.root = jarFile.toPath();
        } else {
            this.fs = FileSystems.newFileSystem(jarFile.toPath(), (ClassLoader) null);
            this.root = fs.getPath("/");
        }

        this.assetsRoot = root.resolve("assets");

        Path metaPath = root.resolve("pack.mcmeta");

        // A root pack.mcmeta is required even though its contents are never read here; the archive
        // file system is closed before throwing so a rejected file does not stay open.
        if (!Files.exists(metaPath)) {
            if (fs != null) fs.close();
            throw new IOException("[LZM: Epic Fight] pack.mcmeta no encontrado en: " + metaPath);
        }
    }

    @Override
    public IoSupplier<InputStream> m_8017_(String... paths) {
        // Joins the segments with / and resolves them against the pack root, so a single segment
        // pack.png maps to <root>/pack.png; a missing file gives null.
        Path path = root.resolve(String.join("/", paths)).normalize();

        if (!Files.exists(path)) return null;

        return IoSupplier.m_246697_(path);
    }

    @Override
    public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
        // Maps namespace:path to assets/<namespace>/<path> and ignores the pack type, e.g.
        // foo:textures/a.png becomes assets/foo/textures/a.png.
        Path path = assetsRoot
                .resolve(location.m_135827_())
                .resolve(location.m_135815_())
                .normalize();

        // After normalize, a path with enough .. segments leaves assetsRoot; for example,
        // foo:../../pack.mcmeta resolves to the root file and is refused here.
        if (!path.startsWith(assetsRoot)) {
            LazyUtilitiesMod.LOGGER.warn("[LZM: Epic Fight] Intento de acceso a ruta no permitida: {}", path);
            return null;
        }

        if (!Files.exists(path)) return null;

        return IoSupplier.m_246697_(path);
    }

    @Override
    public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
        Path nsRoot = assetsRoot.resolve(namespace).normalize();
        Path searchPath = nsRoot.resolve(path).normalize();

        // Rejects any search path that normalizes to somewhere outside the assets tree.
        if (!searchPath.startsWith(assetsRoot)) {
            LazyUtilitiesMod.LOGGER.warn("[LZM: Epic Fight] Ruta no permitida: {}", searchPath);
            return;
        }

        if (!Files.exists(searchPath)) return;

        try (Stream<Path> stream = Files.walk(searchPath)) {
            stream
                    .filter(Files::isRegularFile)
                    .forEach(file -> {
                        // Paths are made relative to the namespace folder and always use /, so
                        // assets/foo/textures/a.png becomes textures/a.png.
                        String relative = nsRoot.relativize(file).toString().replace("\\", "/");

                        // Files whose relative path has characters other than word characters, -,
                        // ., / and + are skipped, e.g. a name containing a space.
                        if (!relative.matches("[\\w\\-./+]+")) return;

                        ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(namespace, relative);

                        // Set.add returns false for a repeat, which keeps duplicate locations out
                        // of the output.
                        if (registeredPaths.add(loc.toString())) {
                            output.accept(loc, IoSupplier.m_246697_(file));
                        }
                    });
        } catch (IOException e) {
            // An I/O failure is only logged; locations already passed to output stay delivered.
            LazyUtilitiesMod.LOGGER.error("[LZM: Epic Fight] Error listando recursos: {}", e.getMessage());
        }
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        // Only the namespace given at construction is reported, even if assets holds other
        // folders.
        return Collections.singleton(mainNamespace);
    }

    @Override
    public String m_5542_() {
        return jarFile.toString();
    }

    @Override
    public @Nullable <T> T m_5550_(MetadataSectionSerializer<T> deserializer) {
        // Only the pack section is answered, and it is built in code from a fixed format number
        // and a description naming the source file; other sections return null.
        if (!"pack".equals(deserializer.m_7991_())) return null;

        JsonObject fallbackPack = new JsonObject();

        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Accessed From -> " + this.jarFile.getName());
        descObj.addProperty("color", "aqua");

        fallbackPack.add("description", descObj);

        return deserializer.m_6322_(fallbackPack);
    }

    @Override
    public void close() {
        try {
            // Directory packs have no file system to close, and the isOpen check makes a repeated
            // close do nothing.
            if (fs != null && fs.isOpen()) {
                fs.close();
            }
        } catch (IOException e) {
            LazyUtilitiesMod.LOGGER.error("[LZM: Epic Fight] Error cerrando FileSystem", e);
        }
    }
}
