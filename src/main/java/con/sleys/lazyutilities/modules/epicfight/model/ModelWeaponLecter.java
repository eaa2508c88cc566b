/*
 * Loads blade settings and pairing lists from JSON files under blade_parameters in the client
 * resource manager, then answers lookups from four static maps. loadConfigFromAssets hands each
 * file found to loadConfigFromResource, which chooses a map by substrings in the file path.
 * getBladeLength resolves an item by its registry ID first, then by configured item tag, and
 * otherwise returns defaults. Lookups made before any load see empty maps.
 */
package con.sleys.lazyutilities.modules.epicfight.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import con.sleys.lazyutilities.LazyUtilitiesMod;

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

public class ModelWeaponLecter {

    public static final Logger LOGGER = LogManager.getLogger(LazyUtilitiesMod.class);
    /**
     * Maps item registry IDs to blade settings. Filled by weapon_ files and checked first by
     * getBladeLength.
     */
    private static final Map<ResourceLocation, BladeLength> bladeLengths = new HashMap<>();
    /**
     * Maps item tag IDs to blade settings. Filled by tag_ files and consulted only when no direct
     * ID entry exists.
     */
    private static final Map<ResourceLocation, BladeLength> tagBladeLengths = new HashMap<>();
    /**
     * Maps a main tag string to the tag strings allowed with it. Filled by capability_tag_ files.
     */
    private static final Map<String, List<String>> tagCompatibilities = new HashMap<>();
    /**
     * Maps a main weapon string to the weapon strings allowed with it. Filled by
     * capability_weapon_ files.
     */
    private static final Map<String, List<String>> weaponCompatibilities = new HashMap<>();

    /**
     * Needs a running client, since it reads Minecraft's client resource manager. The maps are not
     * cleared first, so a second call keeps earlier entries and overwrites matching keys.
     */
    public static void loadConfigFromAssets() {
        ResourceManager resourceManager = Minecraft.getInstance().getResourceManager();
        String directoryPath = "blade_parameters";

        try {
            // Searches the folder in every namespace and keeps only paths ending in .json.
            Map<ResourceLocation, Resource> resources = resourceManager.listResources(
                    directoryPath,
                    path -> path.getPath().endsWith(".json")
            );

            if (resources.isEmpty()) {
                LOGGER.info("[LZM: Epic Fight] No se encontraron archivos en 'blade_parameters'");
                return;
            }

            LOGGER.info("[LZM: Epic Fight] Archivos JSON encontrados en 'blade_parameters':");
            for (ResourceLocation resource : resources.keySet()) {
                LOGGER.info(" - " + resource);
                // Each file catches its own errors, so one bad file does not stop the rest.
                loadConfigFromResource(resourceManager, resource);
            }
        } catch (Exception e) {
            LOGGER.error("[LZM: Epic Fight] Error cargando configuración de assets", e);
        }
    }

    private static void loadConfigFromResource(ResourceManager resourceManager, ResourceLocation resourceLocation) {
        try {
            Optional<Resource> resourceOpt = resourceManager.getResource(resourceLocation);
            if (resourceOpt.isEmpty()) {
                LOGGER.warn("[LZM: Epic Fight] No se pudo acceder al archivo: " + resourceLocation);
                return;
            }

            String json;
            try (InputStream stream = resourceOpt.get().open()) {
                json = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
            }
            Gson gson = new Gson();
            String path = resourceLocation.getPath();

            // Branch order matters. A path containing capability_ skips the first two branches, so
            // capability_tag_swords.json reaches the third. A name holding both markers, such as
            // my_weapon_tag_x.json, goes to the tag branch because that branch is tested first.
            if (path.contains("tag_") && !path.contains("capability_")) {
                LOGGER.info("[LZM: Epic Fight] Archivo Tag encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, BladeLength>>(){}.getType();
                // Gson returns null for empty JSON, and forEach then throws. The outer catch logs
                // this, and the file adds nothing.
                Map<String, BladeLength> data = gson.fromJson(json, type);
                data.forEach((key, value) -> {
                    // Keys that do not parse as a ResourceLocation are logged and skipped. A later
                    // file with the same key replaces the earlier value.
                    ResourceLocation rl = ResourceLocation.tryParse(key);
                    if (rl != null) {
                        tagBladeLengths.put(rl, value);
                    } else {
                        LOGGER.warn("[LZM: Epic Fight] Invalid Tag in ResourceLocation: {}", key);
                    }
                });
            } else if (path.contains("weapon_") && !path.contains("capability_")) {
                LOGGER.info("[LZM: Epic Fight] Archivo Weapon encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, BladeLength>>(){}.getType();
                Map<String, BladeLength> data = gson.fromJson(json, type);
                data.forEach((key, value) -> {
                    ResourceLocation rl = ResourceLocation.tryParse(key);
                    if (rl != null) {
                        bladeLengths.put(rl, value);
                    } else {
                        LOGGER.warn("[LZM: Epic Fight] Invalid Weapon in ResourceLocation: {}", key);
                    }
                });
            } else if (path.contains("capability_tag_")) {
                LOGGER.info("[LZM: Epic Fight] Archivo Tag Capability encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, List<String>>>(){}.getType();
                // putAll replaces the whole list for a key that is already present; the two lists
                // are not merged.
                tagCompatibilities.putAll(gson.fromJson(json, type));
            } else if (path.contains("capability_weapon_")) {
                LOGGER.info("[LZM: Epic Fight] Archivo Weapon Capability encontrado: " + resourceLocation);
                Type type = new TypeToken<Map<String, List<String>>>(){}.getType();
                weaponCompatibilities.putAll(gson.fromJson(json, type));
            }
            // Logged for every file read without error, including paths that matched no branch and
            // so changed nothing.
            LOGGER.info("[LZM: Epic Fight] Archivo procesado correctamente: " + resourceLocation);
        } catch (Exception e) {
            LOGGER.error("[LZM: Epic Fight] Error procesando archivo: " + resourceLocation, e);
        }
    }

    /**
     * The check is one-way: only the list stored under mainTag is searched, and an unknown mainTag
     * yields false.
     */
    public static boolean isTagCompatible(String mainTag, String offTag) {
        return tagCompatibilities.getOrDefault(mainTag, Collections.emptyList()).contains(offTag);
    }

    /**
     * Same one-way rule as tags. Strings are compared exactly, with no ResourceLocation parsing.
     */
    public static boolean isWeaponCompatible(String mainWeapon, String offWeapon) {
        return weaponCompatibilities.getOrDefault(mainWeapon, Collections.emptyList()).contains(offWeapon);
    }

    /**
     * Direct ID entries take priority over tag entries. Tags are tried in HashMap order, which is
     * unspecified, so an item in two configured tags may receive either entry. With no match, each
     * call returns a new default object.
     */
    public static BladeLength getBladeLength(ItemStack item) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item.getItem());

        // Check direct weapon config
        if (bladeLengths.containsKey(id)) {
            return bladeLengths.get(id);
        }

        // Check tag configs
        for (Map.Entry<ResourceLocation, BladeLength> entry : tagBladeLengths.entrySet()) {
            ResourceLocation tagId = entry.getKey();
            // Builds a TagKey from the stored ID; the item's registry holder then answers whether
            // the item belongs to that tag.
            if (item.getItem().builtInRegistryHolder().is(ItemTags.create(tagId))) {
                return entry.getValue();
            }
        }

        // Fallback to defaults
        return new BladeLength(
                0.0, 0.0, 0.0,
                false, false, 0.0,
                1.0, 1.0, 1.0,
                0.1, 0.1, 0.1
        );
    }

    /**
     * Mutable holder that Gson fills by matching JSON keys to these field names, such as fix_start
     * or vol_x. Without a no-argument constructor, keys missing from a file leave fields at 0.0 or
     * false, not at getBladeLength's fallback values.
     */
    public static class BladeLength {
        public double start, end, angle;
        public boolean rotate, mirror;
        public double fix_start;
        public double vol_x, vol_y, vol_z;
        public double cord_x, cord_y, cord_z;

        public BladeLength(double start, double end, double angle,
                           boolean rotate, boolean mirror, double fix_start,
                           double vol_x, double vol_y, double vol_z,
                           double cord_x, double cord_y, double cord_z) {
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
            this.cord_z = cord_z;
        }
    }
}
