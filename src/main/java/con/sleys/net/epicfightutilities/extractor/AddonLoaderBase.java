/*
 * Scans an addons directory and sorts each .zip animation pack and .jar mod by the mod ID found
 * inside it, then passes the results to a subclass through onProcessComplete. A zip counts only if
 * it holds an assets/.../animmodels/animations/biped/ entry, and its ID is the first folder under
 * assets/. A jar's ID comes from the modId line of META-INF/mods.toml. Jars whose ID is in a fixed
 * restricted set are renamed with a .DISABLE suffix instead of being registered. Each registered
 * ID is also added once to the shared EpicFightUtilitiesVariables.Addons_Loader_Raw list, and a
 * repeated ID stops the scan and throws.
 */
package con.sleys.net.epicfightutilities.extractor;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;
import con.sleys.net.epicfightutilities.systemdir.ModIdManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class AddonLoaderBase {

    /**
     * Maps a mod ID to the display text used in the known list; IDs absent here are reported by
     * their raw ID in the detected list instead.
     */
    protected static final Map<String, String> KNOWN_ADDONS = new HashMap<>();

    static {
        KNOWN_ADDONS.put("epicacg", "Epic Fight - ACG By Nordwen | Kestrel");
        KNOWN_ADDONS.put("epicfight", "Epic Fight - Animations By Pellarin");
        KNOWN_ADDONS.put("yamatomoveset", "Epic Fight - Yamato Moveset By Tovander");
        KNOWN_ADDONS.put("efdg", "Epic Fight - Dual Greatsword By Brimhall");
        KNOWN_ADDONS.put("epicsanji", "Epic Fight - Sanji By Brimhall");
        KNOWN_ADDONS.put("infernal", "Epic Fight - Infernal Gainer By Brimhall");
    }

    // =============================================================
    // LÓGICA COMÚN (🔹 Funciona en cliente y servidor)
    // =============================================================

    public void processRequest(String sourceModId, String targetModId, File addonsDir) {
        // These lists start empty on every call, so results never carry over between requests;
        // only the static Addons_Loader_Raw list keeps entries across calls.
        List<String> knownAddons = new ArrayList<>();
        List<String> detectedAddons = new ArrayList<>();
        List<String> invalidAddons = new ArrayList<>();
        // Holds every accepted ID for both archive types, so a zip and a jar that share an ID also
        // count as a duplicate.
        Map<String, File> modIdToFileMap = new HashMap<>();
        boolean hasDuplicateModId = false;

        // A missing or non-directory path skips the scan but still reaches onProcessComplete with
        // empty lists, because getDisabledAddons checks the same condition.
        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName();

                        if (fileName.endsWith(".zip")) {
                            // Zips without a biped animation entry, including unreadable ones
                            // (isValidAddon returns false on IOException), are listed as invalid
                            // by file name.
                            if (!isValidAddon(file)) {
                                invalidAddons.add(fileName);
                            } else {
                                // A valid zip whose ID lookup returns null lands in no list at
                                // all.
                                String modId = extractModIdFromAssets(file);
                                if (modId != null) {
                                    // The first repeat of an ID sets the flag and breaks out of
                                    // the loop, so later files in the listing are never examined.
                                    if (modIdToFileMap.containsKey(modId)) {
                                        EpicFightUtilitiesMod.LOGGER.error("[Epic Fight - Utilities / Reader] Duplicated Mod ID detected in .zip: " + modId);
                                        hasDuplicateModId = true;
                                        break;
                                    }
                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            }

                        } else if (fileName.endsWith(".jar")) {
                            String modId = extractModIdFromTOML(file);
                            if (modId != null) {
                                // IDs in this set are never registered; the jar is renamed
                                // instead, e.g. mod-x.jar becomes mod-x.jar.DISABLE and is later
                                // reported by getDisabledAddons as mod-x.jar.
                                List<String> restrictedMods = Arrays.asList("epicfight", "wom", "battlearts_api");
                                if (restrictedMods.contains(modId)) {
                                    File renamedFile = new File(file.getParent(), fileName + ".DISABLE");
                                    if (file.renameTo(renamedFile)) {
                                        EpicFightUtilitiesMod.LOGGER.info("[Epic Fight - Utilities / Reader] El archivo " + renamedFile.getName() + " ha sido deshabilitado");
                                    } else {
                                        EpicFightUtilitiesMod.LOGGER.error("[Epic Fight - Utilities / Reader] El intento por deshabilitar " + renamedFile.getName() + " ha fallado");
                                    }
                                } else {
                                    if (modIdToFileMap.containsKey(modId)) {
                                        EpicFightUtilitiesMod.LOGGER.error("[Epic Fight - Utilities / Reader] Duplicated Mod ID detected in .jar: " + modId);
                                        hasDuplicateModId = true;
                                        break;
                                    }
                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            } else {
                                // Jars with no mods.toml, no non-empty modId line, or an
                                // unreadable archive are listed as invalid.
                                invalidAddons.add(fileName);
                            }
                        }
                    }
                }
            }
        }

        // showDuplicateModIdScreen always throws, so onProcessComplete is not reached when a
        // duplicate was found.
        if (hasDuplicateModId) {
            showDuplicateModIdScreen(modIdToFileMap);
            return; // Detener la ejecución adicional
        }

        // This runs after the scan, so jars renamed earlier in this same call are included.
        List<String> disabledAddons = getDisabledAddons(addonsDir);

        // Delega la acción según el entorno (Cliente o Servidor)
        onProcessComplete(knownAddons, detectedAddons, invalidAddons, disabledAddons);
    }

    // =============================================================
    // MÉTODOS ABSTRACTOS (🔹 Difieren según entorno)
    // =============================================================

    protected abstract void onProcessComplete(List<String> knownAddons,
                                              List<String> detectedAddons,
                                              List<String> invalidAddons,
                                              List<String> disabledAddons);

    // =============================================================
    // MÉTODOS PRIVADOS COMUNES
    // =============================================================

    private String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = zipFile.getEntry("META-INF/mods.toml");
            if (entry != null) {
                try (InputStream inputStream = zipFile.getInputStream(entry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The pattern requires = right after optional whitespace, so a key such as
                        // modIdX=... does not match.
                        if (line.trim().matches("modId\\s*=.*")) {
                            // Example: the line modId = "efdg" # note is split at =, cut at #, and
                            // has its quotes removed and its ends trimmed, which gives efdg.
                            String modId = line.split("=")[1].split("#")[0].replace("\"", "").trim();
                            if (!modId.isEmpty()) {
                                return modId;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Read failures are logged and fall through to null, which processRequest treats as an
            // invalid jar.
            EpicFightUtilitiesMod.LOGGER.error("[Epic Fight - Utilities / Reader] Error al intentar leer el archivo mods.toml: " + e.getMessage());
        }
        return null;
    }

    /**
     * Calls ModIdManager.registerModId with the same source/target pair for every accepted file,
     * whatever its modId, then files the ID as known or detected.
     */
    private void registerAddon(String modId, File file, List<String> knownAddons, List<String> detectedAddons, String sourceModId, String targetModId) {
        ModIdManager.registerModId(sourceModId, targetModId);

        if (KNOWN_ADDONS.containsKey(modId)) {
            knownAddons.add(KNOWN_ADDONS.get(modId));
        } else {
            detectedAddons.add(modId);
        }

        // The contains check keeps the shared list free of repeats across repeated processRequest
        // calls, since nothing here clears it.
        if (!EpicFightUtilitiesVariables.Addons_Loader_Raw.contains(modId)) {
            EpicFightUtilitiesVariables.Addons_Loader_Raw.add(modId);
        }
    }

    /**
     * The log lists every accepted ID with its file, not only the duplicated one, because the map
     * keeps one file per ID. The RuntimeException propagates out of processRequest.
     */
    private void showDuplicateModIdScreen(Map<String, File> duplicates) {
        StringBuilder message = new StringBuilder("Duplicate Mod IDs detected!\n");
        duplicates.forEach((modId, file) -> message.append("Mod ID: ").append(modId).append(", File: ").append(file.getName()).append("\n"));
        EpicFightUtilitiesMod.LOGGER.error(message.toString());
        throw new RuntimeException("Duplicate Mod IDs detected! Check console logs for details.");
    }

    private List<String> getDisabledAddons(File addonsDir) {
        List<String> disabledAddons = new ArrayList<>();
        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".DISABLE")) {
                        // replace removes every occurrence of the suffix text, e.g. a.jar.DISABLE
                        // becomes a.jar.
                        String formattedName = file.getName().replace(".DISABLE", "");
                        disabledAddons.add(formattedName); // Agregar directamente el nombre
                    }
                }
            }
        }
        return disabledAddons;
    }

    private boolean isValidAddon(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Accepts the zip as soon as any entry lies under assets/ and contains the biped
                // animation path; the scan stops at the first match.
                if (entry.getName().startsWith("assets/") && entry.getName().contains("/animmodels/animations/biped/")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private String extractModIdFromAssets(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            for (ZipEntry entry : Collections.list(entries)) {
                if (entry.getName().startsWith("assets/")) {
                    String[] parts = entry.getName().split("/");
                    // A directory entry assets/foo/ splits to [assets, foo], so two parts are
                    // enough. A file entry needs more than two parts, so a file lying directly
                    // under assets/ is not taken as an ID. The first qualifying entry in archive
                    // order wins.
                    if (parts.length > (entry.isDirectory() ? 1 : 2)) {
                        return parts[1]; // Extracts modId from the second part of the path.
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
