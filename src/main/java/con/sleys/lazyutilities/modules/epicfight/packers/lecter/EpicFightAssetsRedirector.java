/*
 * Extends the asset accessor so that a pack can be served under an added namespace whose files
 * come from another namespace's folder. A single map entry names the added namespace (key) and the
 * folder it is read from (value). Lookups, listings and the namespace set all consult these
 * fields. Listing under the added namespace walks the value's folder and renames each result,
 * while lookup tries the added namespace's own folder before falling back to the value's.
 */
package con.sleys.lazyutilities.modules.epicfight.packers.lecter;

import com.google.gson.JsonObject;

import con.sleys.lazyutilities.config.EpicFightModuleConfig;
import con.sleys.lazyutilities.modules.epicfight.LZEpicFightMod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

import org.jetbrains.annotations.Nullable;

public class EpicFightAssetsRedirector extends EpicFightAssetsAccessor {

    /**
     * Namespace whose folder under assets actually holds the files, taken from the map value.
     */
    private final String realNamespace;
    private final File fileRedirected;
    /**
     * Namespace the pack advertises and serves files under, taken from the map key.
     */
    private final String redirectedNamespace;

    public EpicFightAssetsRedirector(File file, Map<String, String> namespaceMap) throws IOException {
        // The map must be non-empty or next() throws; only its first entry is read, and the key
        // also becomes the parent's main namespace.
        super(file, namespaceMap.keySet().iterator().next());
        this.fileRedirected = file;
        this.realNamespace = namespaceMap.values().iterator().next();
        this.redirectedNamespace = namespaceMap.keySet().iterator().next();

        LZEpicFightMod.LOGGER.debug("[LZM: Epic Fight] Redirección creada. Física: {} -> Virtual: {}",
                realNamespace,
                redirectedNamespace);
    }

    @Override
    public @Nullable IoSupplier<InputStream> m_214146_(
            PackType type,
            ResourceLocation location
    ) {
        String ns = location.m_135827_();

        // With the map redirected_foo -> foo, redirected_foo:textures/a.png first tries
        // assets/redirected_foo/textures/a.png and then assets/foo/textures/a.png; the first file
        // found wins.
        if (ns.equals(redirectedNamespace)) {
            ResourceLocation real = ResourceLocation.fromNamespaceAndPath(
                    realNamespace,
                    location.m_135815_()
            );

            IoSupplier<InputStream> physicalPath = super.m_214146_(type, location);

            if (physicalPath != null) {
                return physicalPath;
            }

            IoSupplier<InputStream> virtualPath = super.m_214146_(type, real);

            if (virtualPath != null) {
                return virtualPath;
            }

            return null;
        }

        // Other namespaces, including foo itself, are looked up unchanged.
        return super.m_214146_(type, location);
    }

    @Override
    public void m_8031_(
            PackType type,
            String namespace,
            String prefix,
            PackResources.ResourceOutput output
    ) {
        if (namespace.equals(redirectedNamespace)) {
            // Walks the real namespace's folder and rewrites each emitted location, so
            // foo:textures/a.png reaches the output as redirected_foo:textures/a.png with the same
            // file supplier; the parent's duplicate set records the foo form.
            super.m_8031_(type, realNamespace, prefix, (resLoc, supplier) -> {
                ResourceLocation redirectedLoc = ResourceLocation.fromNamespaceAndPath(
                        redirectedNamespace,
                        resLoc.m_135815_()
                );

                // Logs each rename only when the module config enables redirector debugging.
                if (EpicFightModuleConfig.isDepurateRedirector()) {
                    LZEpicFightMod.LOGGER.debug("[LZM: Epic Fight] Redireccionando. Ubicación física: {} Ubicación virtual: {}",
                            resLoc,
                            redirectedLoc
                    );
                }

                output.accept(redirectedLoc, supplier);
            });
        } else {
            super.m_8031_(type, namespace, prefix, output);
        }
    }

    @Override
    public @Nullable <T> T m_5550_(
            MetadataSectionSerializer<T> deserializer
    ) {
        // Same synthetic pack section as the parent, but the description marks the pack as
        // redirected and names the source file.
        if (!"pack".equals(deserializer.m_7991_())) {
            return null;
        }

        JsonObject fallbackPack = new JsonObject();

        fallbackPack.addProperty("pack_format", 15);

        JsonObject descObj = new JsonObject();
        descObj.addProperty("text", "Redirected From -> " + this.fileRedirected.getName());
        descObj.addProperty("color", "blue");

        fallbackPack.add("description", descObj);

        return deserializer.m_6322_(fallbackPack);
    }

    @Override
    public Set<String> m_5698_(PackType type) {
        // Copies into a mutable set because the parent returns a singleton; the parent already
        // reports the key, so the result holds that one namespace.
        Set<String> namespaces = new HashSet<>(super.m_5698_(type));
        namespaces.add(redirectedNamespace);
        return namespaces;
    }

}
