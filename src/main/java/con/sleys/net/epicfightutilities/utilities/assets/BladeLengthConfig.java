/*
 * Loads blade-shape settings and weapon pairing lists from JSON resources under the "weapons"
 * directory into four static maps, then answers lookups against them. loadConfigFromAssets lists
 * the .json resources and hands each one to loadConfigFromResource, which picks a map by a marker
 * in the resource path and merges the parsed entries into it. getBladeLength tries an exact item
 * id first, then the configured tags, then a fixed default, while the two compatibility checks
 * read the pairing maps. The maps are only added to and never cleared, so calling the loader again
 * keeps old keys unless a newer file overwrites them.
 */
package con.sleys.net.epicfightutilities.utilities.assets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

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

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    /**
     * Item id to blade settings, filled from "weapon_" files and checked before any tag entry.
     */
    private static final Map<ResourceLocation, BladeLength> bladeLengths = new HashMap<>();
    /**
     * Item tag id to blade settings, filled from "tag_" files and used only when the item id has
     * no entry of its own.
     */
    private static final Map<ResourceLocation, BladeLength> tagBladeLengths = new HashMap<>();
    /**
     * Main tag string to the list of off-hand tag strings it accepts, filled from
     * "capability_tag_" files.
     */
    private static final Map<String, List<String>> tagCompatibilities = new HashMap<>();
    /**
     * Main weapon string to the list of off-hand weapon strings it accepts, filled from
     * "capability_weapon_" files.
     */
    private static final Map<String, List<String>> weaponCompatibilities = new HashMap<>();



    /**
     * Needs the client's resource manager, so it can only run once the client instance exists. An
     * exception while listing resources is logged and stops the whole load, but each file's own
     * errors are caught inside loadConfigFromResource, so one bad file does not stop the rest.
     */
    public static void loadConfigFromAssets() {
        ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
        String directoryPath = "weapons";

        try {
            Map<ResourceLocation, Resource> resources = resourceManager.m_214159_(
                    directoryPath, resourceLocation -> resourceLocation.m_135815_().endsWith(".json")
            );

            if (resources.isEmpty()) {
                LOGGER.info("[EFU / Blade Config] No se encontraron archivos en 'assets/epic_fight_utilities/weapons'");
                return;
            }

            LOGGER.info("[EFU / Blade Config] Archivos JSON encontrados en 'weapons':");
            for (ResourceLocation resourceLocation : resources.keySet()) {
                LOGGER.info(" - " + resourceLocation);

                loadConfigFromResource(resourceManager,resourceLocation);
            }

        } catch (Exception e) {
            LOGGER.error("[EFU / Blade Config] Error cargando configuración de assets", e);
        }
    }

    private static void loadConfigFromResource(ResourceManager resourceManager,ResourceLocation resourceLocation) {
        try {
            Optional<Resource> resourceOpt = resourceManager.m_213713_(resourceLocation);
            if (resourceOpt.isEmpty()) {
                LOGGER.warn("[EFU / Blade Config] No se pudo acceder al archivo: " + resourceLocation);
                return;
            }
            String json;
            // The stream is closed by try-with-resources even if reading fails, and the bytes are
            // decoded as UTF-8.
            try (InputStream stream = resourceOpt.get().m_215507_()) {
                json = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            }
            Gson gson = new Gson();

            // The file kind is chosen by a marker in its path
            String path = resourceLocation.m_135815_();
            // "capability_tag_" itself contains "tag_", so without the exclusion
            // "weapons/capability_tag_swords.json" would be parsed as blade settings instead of
            // reaching the capability branch. A path matching none of the four markers is skipped
            // but still logged as processed.
            if (path.contains("tag_") && !path.contains("capability_tag_")) {
                LOGGER.info("[EFU / Blade Config] Archivo Tag encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, BladeLength>>() {
                }.getType();
                // Gson turns an empty file into null, so forEach throws and the outer catch logs
                // the file as failed.
                Map<String, BladeLength> data = gson.fromJson(json, type);

                data.forEach((key, value) -> {
                    // Keys for which the parse returns null are logged and skipped, while the
                    // file's other keys are still stored.
                    ResourceLocation rl = ResourceLocation.m_135820_(key);
                    if (rl != null) {
                        tagBladeLengths.put(rl, value);
                    } else {
                        LOGGER.warn("Invalid Tag in ResourceLocation: {}", key);
                    }
                });

            } else if (path.contains("weapon_") && !path.contains("capability_weapon_")) {
                LOGGER.info("[EFU / Blade Config] Archivo Weapon encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, BladeLength>>() {
                }.getType();
                Map<String, BladeLength> data = gson.fromJson(json, type);

                data.forEach((key, value) -> {
                    ResourceLocation rl = ResourceLocation.m_135820_(key);
                    if (rl != null) {
                        bladeLengths.put(rl, value);
                    } else {
                        LOGGER.warn("Invalid Weapon in ResourceLocation: {}", key);
                    }
                });
            } else if (path.contains("capability_tag_")) {
                LOGGER.info("[EFU / Blade Config] Archivo Tag Capability encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, List<String>>>() {
                }.getType();
                // putAll replaces the whole list for a key already loaded from an earlier file;
                // the lists are not merged.
                tagCompatibilities.putAll(gson.fromJson(json, type));
            } else if (path.contains("capability_weapon_")) {
                LOGGER.info("[EFU / Blade Config] Archivo Weapon Capability encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, List<String>>>() {
                }.getType();
                weaponCompatibilities.putAll(gson.fromJson(json, type));
            }

            LOGGER.info("[EFU / Blade Config] Archivo procesado correctamente: " + resourceLocation);

        } catch (Exception e) {
            LOGGER.error("[EFU / Blade Config] Error procesando archivo: " + resourceLocation, e);
        }
    }

    /**
     * Only the list stored under mainTag is checked, so the pair ("a","b") can be true while
     * ("b","a") is false. An unknown mainTag gives false.
     */
    public static boolean isTagCompatible(String mainTag, String offTag) {
        return tagCompatibilities.getOrDefault(mainTag, Collections.emptyList()).contains(offTag);
    }

    public static boolean isWeaponCompatible(String mainWeapon, String offWeapon) {
        return weaponCompatibilities.getOrDefault(mainWeapon, Collections.emptyList()).contains(offWeapon);
    }

    /**
     * The returned object is the one stored in the map, so changing its fields changes the setting
     * for every later lookup of that item or tag.
     */
    public static BladeLength getBladeLength(ItemStack item) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item.m_41720_());

        if (bladeLengths.containsKey(id)) {
            return bladeLengths.get(id);
        }

        // Tags are tried in the map's iteration order, and the first tag the item belongs to wins,
        // so an item in two configured tags gets whichever comes first.
        for (Map.Entry<ResourceLocation, BladeLength> entry : tagBladeLengths.entrySet()) {
            ResourceLocation tagId = entry.getKey();

            if (item.m_41720_().m_204114_().m_203656_(ItemTags.create(tagId))) {
                return entry.getValue();
            }
        }
        // Fallback when neither the item nor any of its tags is configured
        return new BladeLength(0,0,0,false,false,0,1,1,1,0.1,0.1,0.1);
    }

    /**
     * Gson fills these public fields by JSON keys that must match the field names exactly, for
     * example "fix_start" or "vol_x". Because there is no no-argument constructor, Gson creates
     * the object without running the constructor, so a key missing from the JSON leaves its field
     * at 0 or false, not at the fallback values.
     */
    public static class BladeLength {
        public double start;
        public double end;
        public double angle;
        public boolean rotate;
        public boolean mirror;
        public double fix_start;
        public double vol_x;
        public double vol_y;
        public double vol_z;
        public double cord_x;
        public double cord_y;
        public double cord_z;

        public BladeLength(double start, double end, double angle,
                           boolean rotate,boolean mirror,
                           double fix_start,
                           double vol_x,double vol_y ,double vol_z,
                           double cord_x,double cord_y ,double cord_z

        ) {
            this.start = start;
            this.end = end;
            this.angle = angle;
            this.rotate = rotate;
            this.mirror = mirror;
            this.fix_start = fix_start;
            this.vol_x = vol_x;
            this.vol_y = vol_y;
            this.vol_z = vol_z;
            this.cord_x = cord_x;
            this.cord_y = cord_y;
            this.cord_z =cord_z;

        }

    }

}
