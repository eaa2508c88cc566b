/*
 * Copies animation JSON files out of addon archives into a cache folder. executeProcessAddons
 * lists addonsDir, keeps .jar and .zip files, and asks extractModIdFromAssets whether each one has
 * an assets/<targetModId>/ folder. If it does, every entry under
 * assets/<modId>/animmodels/animations/biped/ that passes isValidJsonEntry is mirrored under
 * cacheDir/biped/<modId>/. needsUpdate and processAndSaveJson strip the outer braces the same way,
 * so an entry is rewritten only when its stripped text differs from the cached file. Progress is
 * logged after each archive that yields a mod id.
 */
package con.sleys.net.addonloader.extractor;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddonLoaderExtractor {
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
    /**
     * Folder names match as whole path segments anywhere in the entry name; for example,
     * .../biped/data/idle.json is dropped by "data".
     */
    private static final List<String> EXCLUDED_FOLDERS = Arrays.asList("data", "gs_yoimiya", "trash_bin_master");
    /**
     * These names are compared with the base file name only, so a listed file is skipped in every
     * subfolder.
     */
    private static final List<String> EXCLUDED_FILES = Arrays.asList(
            "javelin_throw_up.json",
            "javelin_throw_mid.json",
            "javelin_throw_down.json",
            "javelin_aim_up.json",
            "javelin_aim_mid.json",
            "javelin_aim_down.json",
            "bow_shot_up.json",
            "bow_shot_mid.json",
            "bow_shot_down.json",
            "bow_aim_up.json",
            "bow_aim_mid.json",
            "bow_aim_down.json",
            "sao_single_sword_guard.json",
            "sao_rapier_dash_short.json",
            "sao_rapier_dash_long.json",
            "destiny_aim_mid.json",
            "dmc5_v_jc.json",
            "fall_attack_test.json",
            "fall_attack_test_l.json",
            "single_blade_1.json",
            "test_anim.json"
    );
    /**
     * Jar archives share this exact list object, so editing one list changes both.
     */
    private static final List<String> JAR_EXCLUDED_FILES = EXCLUDED_FILES;
    /**
     * Jars also drop the wom and epicfight segments. extractModIdFromAssets uses this list as
     * well, so for a jar, a target id equal to any of these names never matches.
     */
    private static final List<String> JAR_EXCLUDED_FOLDERS = Arrays.asList("wom", "epicfight", "gs_yoimiya", "trash_bin_master","data");

    /* --------- Process! ----------- */

    public static void executeProcessAddons(File addonsDir, File cacheDir, ResourceManager resourceManager, String sourceModId, String targetModId) {
        // Without an addons folder, only the warning is logged; the cache folder is created only
        // once addons exist.
        if (!addonsDir.exists() || !addonsDir.isDirectory()) {
            LOGGER.warn("[Epic Fight - Utilities / Extractor] No se encontró ninguna carpeta de complementos. Se omite el procesamiento.");
            return;
        }
        if (!cacheDir.exists()) cacheDir.mkdirs();

        // listFiles returns null on an I/O error, which is handled the same as an empty folder.
        File[] files = addonsDir.listFiles();
        if (files == null || files.length == 0) {
            LOGGER.warn("[Epic Fight - Utilities / Extractor] No se detectaron complementos.");
            return;
        }

        // The total counts every listed item, folders and other files included, while
        // processedFiles grows only for archives that yield a mod id. With 4 items of which 1 is a
        // folder, the last progress line reads 75.00%.
        int totalFiles = files.length;
        int processedFiles = 0;

        for (File file : files) {
            if (!file.isFile() || (!file.getName().endsWith(".jar") && !file.getName().endsWith(".zip"))) continue;

            // The file extension alone selects the jar or zip exclusion rules.
            String modId = extractModIdFromAssets(file, file.getName().endsWith(".jar"), targetModId);
            if (modId == null) {
                LOGGER.warn("[Epic Fight - Utilities / Extractor] No se pudo determinar mod:id para " + file.getName());
                continue;
            }

            // The archive is opened again here because extractModIdFromAssets closed its own
            // handle.
            try (ZipFile zipFile = new ZipFile(file)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                for (ZipEntry entry : Collections.list(entries)) {
                    if (isValidJsonEntry(entry, modId, file.getName().endsWith(".jar"))) {
                        InputStream inputStream = zipFile.getInputStream(entry);
                        // Cuts the biped prefix to get the path inside the cache. For example,
                        // assets/foo/animmodels/animations/biped/combat/slash.json becomes
                        // combat/slash.json and is written to
                        // cacheDir/biped/foo/combat/slash.json.
                        String entryPath = entry.getName().replace("assets/" + modId + "/animmodels/animations/biped/", "");
                        File outputFile = new File(cacheDir, "biped/" + modId + "/" + entryPath);
                        // An entry name with .. segments can normalize to a path outside cacheDir;
                        // such entries are skipped before any folder is created.
                        if (!isInsideDirectory(cacheDir, outputFile)) {
                            LOGGER.warn("[Epic Fight - Utilities / Extractor] Entrada fuera del directorio de caché omitida: " + entry.getName());
                            continue;
                        }
                        File parentDir = outputFile.getParentFile();

                        if (!parentDir.exists()) parentDir.mkdirs();

                        if (needsUpdate(inputStream, outputFile)) {
                            // needsUpdate may have consumed the stream, so the entry is read again
                            processAndSaveJson(zipFile.getInputStream(entry), outputFile);
                            LOGGER.info("[Epic Fight - Utilities / Extractor] Archivo actualizado: " + outputFile.getAbsolutePath());
                            // Waits 25 ms after each rewritten file. An interrupt or any
                            // IOException ends the rest of this archive, but the archive still
                            // counts toward progress.
                            Thread.sleep(25);
                        } else {
                            LOGGER.info("[Epic Fight - Utilities / Extractor] No se detectaron cambios para: " + outputFile.getAbsolutePath());
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                LOGGER.error("[Epic Fight - Utilities / Extractor] Error al procesar el complemento " + file.getName() + ": " + e.getMessage());
            }

            processedFiles++;
            printProgress(processedFiles, totalFiles);
        }
        LOGGER.info("[Epic Fight - Utilities / Extractor] ¡Carga completa de complementos!");
    }

    /**
     * Each of the 20 bar cells stands for 5 percent. For 3 of 8 archives the percentage is 37.5;
     * (int)37.5 / 5 is 7, so the bar has 7 '=' and 13 spaces and the text reads 37.50%.
     */
    private static void printProgress(int processedFiles, int totalFiles) {
        double percentage = (double) processedFiles / totalFiles * 100;
        String progressBar = "[" + "=".repeat((int)percentage / 5) + " ".repeat(20 - (int)percentage / 5) + "]";
        LOGGER.info("Progreso: " + progressBar + " " + String.format("%.2f", percentage) + "%");
    }

    /**
     * An entry passes only if it lies under the mod's biped folder, ends in .json, has no excluded
     * folder segment and has a base name outside the exclusion list. Directory entries end in /
     * and fail the .json test.
     */
    private static boolean isValidJsonEntry(ZipEntry entry, String modId, boolean isJarFile) {
        String name = entry.getName();
        if (!name.startsWith("assets/" + modId + "/animmodels/animations/biped/") || !name.endsWith(".json")) {
            return false;
        }

        List<String> excludedFolders = isJarFile ? JAR_EXCLUDED_FOLDERS : EXCLUDED_FOLDERS;
        for (String folder : excludedFolders) {
            if (name.contains("/" + folder + "/")) {
                return false;
            }
        }

        List<String> excludedFiles = isJarFile ? JAR_EXCLUDED_FILES : EXCLUDED_FILES;
        String fileName = new File(name).getName();
        return !excludedFiles.contains(fileName);
    }

    /**
     * Returns true when the cached file is absent. Otherwise it reads the entry line by line,
     * rejoins the lines with \n, trims, and strips one leading { and one trailing } before
     * comparing with the cached text. That mirrors how processAndSaveJson wrote the cached file.
     */
    private static boolean needsUpdate(InputStream inputStream, File outputFile) throws IOException {
        if (!outputFile.exists()) return true;

        String existingContent = Files.readString(outputFile.toPath());
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder newContentBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            newContentBuilder.append(line).append("\n");
        }
        reader.close();
        String newContent = newContentBuilder.toString().trim();
        if (newContent.startsWith("{")) {
            newContent = newContent.substring(1).trim();
        }
        if (newContent.endsWith("}")) {
            newContent = newContent.substring(0, newContent.length() - 1).trim();
        }
        return !existingContent.equals(newContent);
    }

    /**
     * Writes the JSON without its outermost braces: {"x": 1} is stored as "x": 1, and line breaks
     * become \n. Read and write errors are only logged, so the caller still reports the file as
     * updated.
     */
    private static void processAndSaveJson(InputStream inputStream, File outputFile) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
             BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile))) {

            StringBuilder content = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }

            String json = content.toString().trim();
            if (json.startsWith("{")) {
                json = json.substring(1).trim();
            }
            if (json.endsWith("}")) {
                json = json.substring(0, json.length() - 1).trim();
            }

            writer.write(json);

        } catch (IOException e) {
            LOGGER.error("[Epic Fight - Utilities / Process] Error al procesar el archivo JSON: " + e.getMessage());
        }
    }

    /**
     * Both paths are made absolute and normalized first. Path.startsWith compares whole name
     * elements, so cache2/x does not count as inside cache, and the base folder itself does not
     * count either.
     */
    private static boolean isInsideDirectory(File baseDir, File target) {
        java.nio.file.Path base = baseDir.toPath().toAbsolutePath().normalize();
        java.nio.file.Path resolved = target.toPath().toAbsolutePath().normalize();
        return resolved.startsWith(base) && !resolved.equals(base);
    }

    /**
     * Looks for an entry whose second path segment equals targetModId, so the result is always
     * targetModId or null. For example, assets/foo/lang/en_us.json splits into assets, foo, lang,
     * en_us.json and matches a target of foo. For jars, that segment must also be absent from
     * JAR_EXCLUDED_FOLDERS. Any error opening or reading the archive prints a stack trace and
     * gives null.
     */
    private static String extractModIdFromAssets(File file, boolean isJarFile, String targetModId) {
        try (ZipFile zipFile = new ZipFile(file)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                if (entry.getName().startsWith("assets/")) {
                    String[] parts = entry.getName().split("/");
                    if (parts.length > 1) {
                        if ((!isJarFile || !JAR_EXCLUDED_FOLDERS.contains(parts[1])) && parts[1].equals(targetModId)) {
                            String modId = parts[1];
                            LOGGER.info("[Epic Fight - Utilities / Process] modId Extraido: " + modId);
                            LOGGER.info("[Epic Fight - Utilities / Process] modId Target: " + targetModId);
                            return modId;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
