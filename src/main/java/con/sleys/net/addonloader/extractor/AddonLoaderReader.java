/*
 * Scans an addons folder for .zip and .jar archives, works out a mod ID for each, and sorts them
 * into known, detected and invalid lists, then publishes the result as a text summary.
 * processRequest drives the scan. A .zip must pass isValidAddon and takes its ID from its assets/
 * folder, while a .jar takes its ID from META-INF/mods.toml. Each accepted ID goes through
 * registerAddon, which also records it in the shared AddonsLoaderModVariables.Addons_Loader_Raw
 * list. A repeated ID ends the scan in a RuntimeException; otherwise the summary replaces this
 * mod's description by reflection and is stored in Addons_Loader and
 * AddonsLoaderModVariables.Addons_Loader.
 */
package con.sleys.net.addonloader.extractor;

import con.sleys.net.addonloader.AddonLoaderMod;
import con.sleys.net.addonloader.network.AddonsLoaderModVariables;
import con.sleys.net.addonloader.systemdir.AddonLoaderModIdManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class AddonLoaderReader {
    /**
     * Maps a mod ID to the display name listed under the known heading; an ID missing here is
     * listed by its raw ID under the detected heading instead.
     */
    private static final Map<String, String> KNOWN_ADDONS = new HashMap<>();
    /**
     * Rebuilt by each processRequest call that gets past the duplicate check: cleared, then filled
     * with exactly four summary lines, one per category.
     */
    public static final List<String> Addons_Loader = new ArrayList<>();

    static {
        KNOWN_ADDONS.put("epicacg", "Epic Fight - ACG By Kestrel | Marlow");
        KNOWN_ADDONS.put("epicfight", "Epic Fight - Animations By Brindle");
        KNOWN_ADDONS.put("yamatomoveset", "Epic Fight - Yamato Moveset By Quillon");
        KNOWN_ADDONS.put("efdg", "Epic Fight - Dual GreatSword By Tarvane");
        KNOWN_ADDONS.put("epicsanji", "Epic Fight - Sanji By Tarvane");
        KNOWN_ADDONS.put("infernal", "Epic Fight - Infernal Gainer By Tarvane");
    }

    /**
     * sourceModId and targetModId do not affect which files are chosen; they are only passed to
     * AddonLoaderModIdManager.registerModId, once for each accepted addon. A missing or
     * non-directory addonsDir skips the scan, and the summary then reads "No addons have been
     * detected."
     */
    public static void processRequest(String sourceModId, String targetModId, File addonsDir) {
        List<String> knownAddons = new ArrayList<>();
        List<String> detectedAddons = new ArrayList<>();
        List<String> invalidAddons = new ArrayList<>();
        // Keyed by mod ID across both archive kinds, so a .zip and a .jar declaring the same ID
        // count as a duplicate.
        Map<String, File> modIdToFileMap = new HashMap<>();
        boolean hasDuplicateModId = false;

        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.isFile()) continue;

                    String fileName = file.getName();

                    // Every other name is ignored here, including jars already renamed with a
                    // .DISABLE suffix, because they no longer end in .jar; those are reported
                    // later by getDisabledAddons.
                    if (fileName.endsWith(".zip") || fileName.endsWith(".jar")) {
                        if (fileName.endsWith(".zip")) {

                            // A .zip with no biped animation entry is reported as invalid before
                            // any ID is read.
                            if (!isValidAddon(file)) {
                                invalidAddons.add(fileName);
                                continue;
                            }
                            String modId = extractModIdFromAssets(file);
                            // When no ID is found, the .zip is neither registered nor listed as
                            // invalid.
                            if (modId != null) {
                                if (modIdToFileMap.containsKey(modId)) {
                                    AddonLoaderMod.LOGGER.error("[Epic Fight - Utilities / Reader] Duplicated Mod ID detected in .zip: " + modId);
                                    hasDuplicateModId = true;
                                    // break leaves the whole file loop, so files after the
                                    // duplicate are never examined, and the map keeps only the
                                    // first file for that ID.
                                    break;
                                }
                                modIdToFileMap.put(modId, file);
                                registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                            }
                        } else if (fileName.endsWith(".jar")) {
                            String modId = extractModIdFromTOML(file);
                            if (modId != null) {

                                // These mods are not loaded from the addons folder; their jars get disabled instead
                                List<String> restrictedMods = Arrays.asList("epicfight", "wom", "battlearts_api");
                                // A matching jar is renamed in place and is not registered.
                                // Example: somemod.jar becomes somemod.jar.DISABLE, which
                                // getDisabledAddons then reports as somemod.jar.
                                if (restrictedMods.contains(modId)) {

                                    File renamedFile = new File(file.getParent(), fileName + ".DISABLE");
                                    if (file.renameTo(renamedFile)) {
                                        AddonLoaderMod.LOGGER.info("[Epic Fight - Utilities / Reader] El archivo " + renamedFile.getName() + " ha sido deshabilitado");
                                    } else {
                                        AddonLoaderMod.LOGGER.error("[Epic Fight - Utilities / Reader] El intento por deshabilitar " + renamedFile.getName() + " ha fallado");
                                    }
                                }

                                else {
                                    if (modIdToFileMap.containsKey(modId)) {
                                        AddonLoaderMod.LOGGER.error("[Epic Fight - Utilities / Reader] Duplicated Mod ID detected in .jar: " + modId);
                                        hasDuplicateModId = true;
                                        break;
                                    }
                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            }

                            else {
                                // A jar lands here when its mods.toml is absent or unreadable, or
                                // has no modId line with a non-empty value.
                                invalidAddons.add(fileName);
                            }
                        }
                    }
                }
            }
        }
        // showDuplicateModIdScreen always throws, so the description and both shared summaries
        // below keep the values from the previous call.
        if (hasDuplicateModId) {
            showDuplicateModIdScreen(modIdToFileMap);
            return;
        }
        // Read after the loop, so jars renamed during this pass are already included.
        List<String> disabledAddons = getDisabledAddons(addonsDir);

        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append("Epic Fight - Utilities, has the ability to read and use some files containing animations designed for Epic Fight regardless of the version, its current condition is:\n\n");

        if (!knownAddons.isEmpty()) {
            descriptionBuilder.append("Known Addons:\n");
            for (String addon : knownAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!detectedAddons.isEmpty()) {
            descriptionBuilder.append("Detected Addons:\n");
            for (String addon : detectedAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!invalidAddons.isEmpty()) {
            descriptionBuilder.append("Invalid Addons:\n");
            for (String addon : invalidAddons) {
                descriptionBuilder.append("- ").append(addon).append(": Invalid structure or missing modId\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!disabledAddons.isEmpty()) {
            descriptionBuilder.append("Disabled Addons:\n");
            for (String addon : disabledAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        // The fallback line appears only when all four lists are empty.
        if (knownAddons.isEmpty() && detectedAddons.isEmpty() && invalidAddons.isEmpty() && disabledAddons.isEmpty()) {
            descriptionBuilder.append("No addons have been detected.");
        }

        // trim drops the trailing blank line left after the last section.
        updateModDescription(descriptionBuilder.toString().trim());
        Addons_Loader.clear();
        Addons_Loader.add("Known Addons: " + knownAddons.toString());
        Addons_Loader.add("Detected Addons: " + detectedAddons.toString());
        Addons_Loader.add("Invalid Addons: " + invalidAddons.toString());
        Addons_Loader.add("Disabled Addons: " + disabledAddons.toString());
        AddonLoaderMod.LOGGER.info("[Epic Fight - Utilities / Reader] Lista de Addons Actualizadas a: " + Addons_Loader);
        StringBuilder loaderString = new StringBuilder();
        for (String entry : Addons_Loader) {
            loaderString.append(entry).append("\n");
        }
        // Example: with one known addon and nothing else, this holds four lines; the first is
        // "Known Addons: [name]" and the other three end in "[]".
        AddonsLoaderModVariables.Addons_Loader = loaderString.toString().trim();
    }

    /**
     * Returns the first modId value that is not empty, and null when the entry is missing, no line
     * qualifies, or the archive cannot be read. Lines are checked in order with no notion of TOML
     * sections, so the first matching line in the file wins.
     */
    private static String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = zipFile.getEntry("META-INF/mods.toml");
            if (entry != null) {
                try (InputStream stream = zipFile.getInputStream(entry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                    String line;
                    while ((line = reader.readLine()) != null) {

                        if (line.trim().matches("modId\\s*=.*")) {
                            // Keeps the text between the first and second equals sign, cuts it at
                            // a #, then removes quotes and spaces. Example: modId = "myaddon" #
                            // note yields myaddon.
                            String modId = line.split("=")[1].split("#")[0].replace("\"", "").trim();
                            if (!modId.isEmpty()) {
                                return modId;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            AddonLoaderMod.LOGGER.error("[Epic Fight - Utilities / Reader] Error al intentar leer el archivo mods.toml: " + e.getMessage());
        }
        return null;
    }

    private static void registerAddon(String modId, File file, List<String> knownAddons, List<String> detectedAddons, String sourceModId, String targetModId) {
        // Runs for every accepted addon, so the same source and target pair is registered once per
        // addon found.
        AddonLoaderModIdManager.registerModId(sourceModId, targetModId);
        if (KNOWN_ADDONS.containsKey(modId)) {
            knownAddons.add(KNOWN_ADDONS.get(modId));
        } else {
            detectedAddons.add(modId);
        }
        // Unlike the per-call lists, Addons_Loader_Raw persists across calls and holds each ID
        // only once.
        if (!AddonsLoaderModVariables.Addons_Loader_Raw.contains(modId)) {
            AddonsLoaderModVariables.Addons_Loader_Raw.add(modId);
        }
    }

    /**
     * Logs every entry collected before the repeat was hit, which gives the first file for each
     * ID, then throws, which ends processRequest.
     */
    private static void showDuplicateModIdScreen(Map<String, File> duplicates) {
        StringBuilder message = new StringBuilder("Duplicate Mod IDs detected!\n");
        duplicates.forEach((modId, file) -> {
            message.append("Mod ID: ").append(modId).append(", File: ").append(file.getName()).append("\n");
        });

        AddonLoaderMod.LOGGER.error(message.toString());

        throw new RuntimeException("Duplicate Mod IDs detected! Check console logs for details.");
    }

    /**
     * Returns the names of files ending in .DISABLE with that text removed. replace strips every
     * occurrence of the text, not only the suffix.
     */
    private static List<String> getDisabledAddons(File addonsDir) {
        List<String> disabledAddons = new ArrayList<>();
        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".DISABLE")) {
                        String formattedName = file.getName().replace(".DISABLE", "");
                        disabledAddons.add(formattedName);
                    }
                }
            }
        }
        return disabledAddons;
    }

    /**
     * Returns true at the first entry under assets/ whose path contains the biped animations
     * folder. An unreadable archive prints its stack trace and counts as invalid.
     */
    private static boolean isValidAddon(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("assets/") && entry.getName().contains("/animmodels/animations/biped/")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the second path segment of the first assets/ entry deep enough to have one. A
     * directory entry such as assets/foo/ splits into two parts, but a file needs three, so a file
     * sitting directly in assets/ is skipped. Example: assets/myaddon/animmodels/a.json yields
     * myaddon. When the archive has several namespaces, the one listed first wins.
     */
    private static String extractModIdFromAssets(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            for (ZipEntry entry : Collections.list(entries)) {
                if (entry.getName().startsWith("assets/")) {
                    String[] parts = entry.getName().split("/");
                    if (parts.length > (entry.isDirectory() ? 1 : 2)) {
                        return parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any failure is printed and ignored, and the description stays unchanged. This includes an
     * absent container for this ID, where get() on the empty Optional throws.
     */
    private static void updateModDescription(String newDescription) {
        try {
            // The mod info has no setter for the description, so it is replaced via reflection
            ModList modList = ModList.get();
            IModInfo modInfo = modList.getModContainerById("epic_fight_utilities").get().getModInfo();

            Field descriptionField = modInfo.getClass().getDeclaredField("description");
            descriptionField.setAccessible(true);
            descriptionField.set(modInfo, newDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
