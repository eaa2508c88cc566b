/*
 * Reads JSON files found under the "weapons" resource directory and sorts them by file name into
 * four static maps: blade lengths per item id, blade lengths per item tag, tag-to-tag
 * compatibility lists and weapon-to-weapon compatibility lists. loadConfigFromAssets must run
 * before the lookup methods, which otherwise see empty maps and return false or the all-zero
 * default. getBladeLength checks the exact item id first and only then the tag entries. The maps
 * are never cleared, so a repeated load merges new entries and overwrites keys that appear again.
 */
package con.sleys.net.addonloader.utilities.epicfight;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BladeLengthConfig {

    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
    /**
     * Keyed by item id parsed from the JSON keys of weapon_ files.
     */
    private static final Map<ResourceLocation, BladeLength> bladeLengths = new HashMap<>();
    /**
     * Keyed by tag id; iteration order is unspecified, so an item in several configured tags may
     * match any of them.
     */
    private static final Map<ResourceLocation, BladeLength> tagBladeLengths = new HashMap<>();
    /**
     * Maps one tag to the tags listed as compatible with it; the relation is one-way.
     */
    private static final Map<String, List<String>> tagCompatibilities = new HashMap<>();
    private static final Map<String, List<String>> weaponCompatibilities = new HashMap<>();

    /**
     * Lists every resource under "weapons" whose location ends in .json and hands each to
     * loadConfigFromResource; a file that fails to parse is logged there and does not stop the
     * others.
     */
    public static void loadConfigFromAssets() {
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();

        try {
            // Directorio raíz donde buscarás los archivos
            String directoryPath = "weapons";

            // Obtiene todos los recursos bajo este directorio que terminen en .json
            Map<ResourceLocation, Resource> resources = resourceManager.m_214159_(directoryPath, path -> path.m_135815_().endsWith(".json"));

            // With no matching files, nothing is loaded and the maps keep whatever they held.
            if (resources.isEmpty()) {
                LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Blade Config] No se encontraron archivos en 'assets/epic_fight_utilities/weapons'");
                return;
            }

            LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Blade Config] Archivos JSON encontrados en 'weapons':");
            for (ResourceLocation resource : resources.keySet()) {
                LOGGER.info(" - " + resource);
                loadConfigFromResource(resourceManager, resource);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadConfigFromResource(ResourceManager resourceManager, ResourceLocation resourceLocation) {
        try {
            // Obtén el recurso directamente por su ResourceLocation
            Optional<Resource> resourceOpt = resourceManager.m_213713_(resourceLocation);
            if (resourceOpt.isEmpty()) {
                LOGGER.warn("[Lazy Utilities - Epic Fight: Utilities / Blade Config] No se pudo acceder al archivo: " + resourceLocation);
                return;
            }

            // Abre el flujo de entrada del recurso y procésalo
            InputStream stream = resourceOpt.get().m_215507_();
            String json = new String(stream.readAllBytes(), StandardCharsets.UTF_8);

            Gson gson = new Gson();

            // Branches are tested in order, so a name such as weapon_tag_x contains "tag_" and
            // lands in the tag branch. A name matching none of them is skipped yet still logged as
            // processed.
            if (resourceLocation.m_135815_().contains("tag_") && !resourceLocation.m_135815_().contains("capability_")) {
                LOGGER.info("[Debug] Archivo Tag Encontrado" + resourceLocation);
                // Cargar archivos de tags
                Type type = new TypeToken<Map<String, BladeLength>>() {}.getType();
                // An empty file makes Gson return null, and the resulting NullPointerException is
                // caught and logged below.
                Map<String, BladeLength> data = gson.fromJson(json, type);
                // A later file with the same key replaces the earlier value.
                data.forEach((key, value) -> tagBladeLengths.put(new ResourceLocation(key), value));
            } else if (resourceLocation.m_135815_().contains("weapon_") && !resourceLocation.m_135815_().contains("capability_")) {
                LOGGER.info("[Debug] Archivo Weapon Encontrado" + resourceLocation);

                // Cargar archivos de armas
                Type type = new TypeToken<Map<String, BladeLength>>() {}.getType();
                Map<String, BladeLength> data = gson.fromJson(json, type);
                data.forEach((key, value) -> bladeLengths.put(new ResourceLocation(key), value));
            } else if (resourceLocation.m_135815_().contains("capability_tag_")) {
                LOGGER.info("[Debug] Archivo Tag Capability Encontrado" + resourceLocation);
                // Cargar compatibilidades entre tags
                Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
                // putAll replaces the whole list for a repeated key rather than merging the two
                // lists.
                tagCompatibilities.putAll(gson.fromJson(json, type));
            } else if (resourceLocation.m_135815_().contains("capability_weapon_")) {
                LOGGER.info("[Debug] Archivo Weapon Capability Encontrado" + resourceLocation);


                // Cargar compatibilidades entre armas específicas
                Type type = new TypeToken<Map<String, List<String>>>() {}.getType();
                weaponCompatibilities.putAll(gson.fromJson(json, type));
            }

            LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Blade Config] Archivo procesado correctamente: " + resourceLocation);

        } catch (Exception e) {
            LOGGER.error("[Lazy Utilities - Epic Fight: Utilities / Blade Config] Error al procesar el archivo: " + resourceLocation, e);
        }
    }

    /**
     * Example: with {"a":["b"]}, isTagCompatible("a","b") is true but ("b","a") is false; an
     * unknown main tag yields an empty list and false.
     */
    public static boolean isTagCompatible(String mainTag, String offTag) {
        return tagCompatibilities.getOrDefault(mainTag, Collections.emptyList()).contains(offTag);
    }

    public static boolean isWeaponCompatible(String mainWeapon, String offWeapon) {
        // Verifica si ambas armas están en el mismo grupo de compatibilidades
        return weaponCompatibilities.getOrDefault(mainWeapon, Collections.emptyList()).contains(offWeapon);
    }


    /**
     * Returns a shared instance from the maps, so changes made by a caller persist; the fallback
     * is a new object each call.
     */
    public static BladeLength getBladeLength(ItemStack item) {
        // Verificar si el ítem está registrado directamente por ID
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item.m_41720_());
        if (bladeLengths.containsKey(id)) {
            return bladeLengths.get(id);
        }

        // Verificar si el ítem pertenece a algún tag registrado
        for (Map.Entry<ResourceLocation, BladeLength> entry : tagBladeLengths.entrySet()) {
            ResourceLocation tagId = entry.getKey();
            // Builds a tag key from each configured id and returns the first tag the item belongs
            // to.
            if (item.m_41720_().m_204114_().m_203656_(ItemTags.create(tagId))) {
                return entry.getValue();
            }
        }

        // Si no se encuentra una configuración, devolver valores por defecto
        return new BladeLength(0, 0, 0, false, false, 0);
    }

    /**
     * Gson fills these public fields by name, so JSON keys must read start, end, angle, rotate,
     * mirror and fix_start.
     */
    public static class BladeLength {
        public double start;
        public double end;
        public double angle;
        public boolean rotate;
        public boolean mirror;
        public double fix_start;

        public BladeLength(double start, double end, double angle, boolean rotate, boolean mirror, double fix_start) {
            this.start = start;
            this.end = end;
            this.angle = angle;
            this.rotate = rotate;
            this.mirror = mirror;
            this.fix_start = fix_start;
        }
    }
}
