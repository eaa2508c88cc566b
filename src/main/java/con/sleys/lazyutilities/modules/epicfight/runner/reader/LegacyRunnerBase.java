/*
 * Scans an addons folder for animation zips and mod jars and sorts them into known, detected,
 * invalid and disabled lists, which are passed to a subclass through onProcessComplete. A zip
 * counts only if it holds a biped animation path under assets/, and its id is the first folder
 * below assets/. A jar's id is the first non-empty modId line in META-INF/mods.toml. Jars whose id
 * is on a restricted list are renamed with a .DISABLE suffix instead of being registered, and
 * every accepted id is also gathered in the shared static Addons_Loader_Raw list.
 */
package con.sleys.lazyutilities.modules.epicfight.runner.reader;

import con.sleys.lazyutilities.modules.epicfight.LZEpicFightMod;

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

public abstract class LegacyRunnerBase  {
    /**
     * Maps an addon id to the display name reported in place of the raw id.
     */
    protected static final Map<String, String> KNOWN_ADDONS = new HashMap<>();
    /**
     * Shared by all runner instances and runs; registerAddon adds each id at most once.
     */
    public static List<String> Addons_Loader_Raw = new ArrayList<>();

    static {
        KNOWN_ADDONS.put("epicacg", "Epic Fight - ACG By ModderA | ModderB");
        KNOWN_ADDONS.put("epicfight", "Epic Fight - Animations By ModderC");
        KNOWN_ADDONS.put("yamatomoveset", "Epic Fight - Yamato Moveset By ModderD");
        KNOWN_ADDONS.put("efdg", "Epic Fight - Dual Greatsword By ModderE");
        KNOWN_ADDONS.put("epicsanji", "Epic Fight - Epic Sanji By ModderE");
        KNOWN_ADDONS.put("infernal", "Epic Fight - Infernal Gainer By ModderE");
    }


    /**
     * If the folder is missing or cannot be listed, the found lists stay empty, but
     * getDisabledAddons still runs and onProcessComplete is still called.
     */
    public void processRequest(String sourceModId, String targetModId, File addonsDir) {

        List<String> knownAddons = new ArrayList<>();
        List<String> detectedAddons = new ArrayList<>();
        List<String> invalidAddons = new ArrayList<>();
        Map<String, File> modIdToFileMap = new HashMap<>();

        if (addonsDir.exists() && addonsDir.isDirectory()) {
            File[] files = addonsDir.listFiles();
            if (files != null) {
                // listFiles gives no fixed order, so when two files share an id, which one is kept
                // can vary between runs.
                for (File file : files) {
                    if (file.isFile()) {
                        String fileName = file.getName();

                        if (fileName.endsWith(".zip")) {
                            if (!isValidAddon(file)) {
                                invalidAddons.add(fileName);
                            } else {
                                // A valid zip whose id cannot be read returns null here and is
                                // dropped without being registered or listed as invalid.
                                String modId = extractModIdFromAssets(file);
                                if (modId != null) {

                                    // The same map holds ids from both zips and jars, so the first
                                    // file seen with an id wins and any later zip or jar with that
                                    // id is logged and skipped.
                                    if (modIdToFileMap.containsKey(modId)) {
                                        LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] NameSpace Duplicado en el archivo .zip: {}", modId);
                                        continue;
                                    }
                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            }

                        } else if (fileName.endsWith(".jar")) {
                            String modId = extractModIdFromTOML(file);
                            if (modId != null) {

                                List<String> restrictedMods = Arrays.asList("epicfight", "wom", "battlearts_api");

                                if (restrictedMods.contains(modId)) {
                                    // For example, "x.jar" becomes "x.jar.DISABLE"; the new name
                                    // no longer ends in .jar, so later scans skip it and
                                    // getDisabledAddons reports it as "x.jar".
                                    File renamedFile = new File(file.getParent(), fileName + ".DISABLE");
                                    if (file.renameTo(renamedFile)) {
                                        LZEpicFightMod.LOGGER.info("[LZM: Epic Fight] El archivo {} ha sido deshabilitado", renamedFile.getName());
                                    } else {
                                        LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] El intento por deshabilitar {} ha fallado", renamedFile.getName());
                                    }
                                } else {

                                    if (modIdToFileMap.containsKey(modId)) {
                                        LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] NameSpace Duplicado en el archivo .jar: {}", modId);
                                        continue;
                                    }

                                    modIdToFileMap.put(modId, file);
                                    registerAddon(modId, file, knownAddons, detectedAddons, sourceModId, targetModId);
                                }
                            } else {
                                // A jar with no readable modId is listed as invalid.
                                invalidAddons.add(fileName);
                            }

                        }
                    }
                }
            }
        }

        List<String> disabledAddons = getDisabledAddons(addonsDir);
        onProcessComplete(knownAddons, detectedAddons, invalidAddons, disabledAddons);

    }

    protected abstract void onProcessComplete(List<String> knownAddons, List<String> detectedAddons, List<String> invalidAddons, List<String> disabledAddons);

    private void registerAddon(String modId, File file, List<String> knownAddons, List<String> detectedAddons, String sourceModId, String targetModId) {
        // A known id contributes its display name to knownAddons; any other id is listed as-is in
        // detectedAddons.
        if (KNOWN_ADDONS.containsKey(modId)) {
            knownAddons.add(KNOWN_ADDONS.get(modId));
        } else {
            detectedAddons.add(modId);
        }
        if (!Addons_Loader_Raw.contains(modId)) {
            Addons_Loader_Raw.add(modId);
        }
    }

    /**
     * Uses replace, which removes every ".DISABLE" occurrence in the name, so "pack.zip.DISABLE"
     * is reported as "pack.zip".
     */
    private List<String> getDisabledAddons(File addonsDir) {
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
     * Returns true at the first entry that starts with assets/ and contains
     * /animmodels/animations/biped/, such as "assets/mymod/animmodels/animations/biped/idle.json".
     * An archive that cannot be opened has its stack trace printed and counts as invalid.
     */
    private boolean isValidAddon(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {

            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("assets/") && entry.getName().contains("/animmodels/animations/biped/")) {
                    return true;
                }
            }
        } catch (IOException e) {e.printStackTrace();

        }
        return false;
    }


    /**
     * Reads mods.toml line by line with a pattern rather than a TOML parser, so in a file
     * declaring several mods the first matching modId line decides. A read failure is logged and
     * the method returns null.
     */
    public String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry entry = zipFile.getEntry("META-INF/mods.toml");

            if (entry != null) {
                try (InputStream stream = zipFile.getInputStream(entry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {

                    String line;
                    while ((line = reader.readLine()) != null) {
                        // For example, the line modId="examplemod" # main splits at "=" into
                        // "examplemod" # main, is cut at "#", loses its quotes and is trimmed to
                        // examplemod. An empty result keeps the scan going on later lines.
                        if (line.trim().matches("modId\\s*=.*")) {
                            String modId = line.split("=")[1].split("#")[0].replace("\"", "").trim();
                            if (!modId.isEmpty()) {
                                return modId;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] Error al intentar leer el archivo mods.toml: {}", e.getMessage());
        }

        return null;
    }

    /**
     * Uses the second path segment of the first assets/ entry that has one. The directory
     * "assets/mymod/" splits into two parts and qualifies, while a file needs at least three
     * parts, so "assets/readme.txt" is passed over.
     */
    public String extractModIdFromAssets(File file) {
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

}
