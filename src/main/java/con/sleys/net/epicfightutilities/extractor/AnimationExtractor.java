/*
 * Copies biped animation JSON files out of addon archives into a cache directory, stripping the
 * outer braces of each file along the way. For every .jar or .zip it first requires an assets
 * folder named exactly targetModId. It then filters the entries by path, excluded folders and
 * excluded file names, and writes each match to cacheDir/biped/<modId>/ under its path relative to
 * the biped folder. A file is rewritten only when its stripped content differs from the cached
 * text, and progress is logged after each archive.
 */
package con.sleys.net.epicfightutilities.extractor;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnimationExtractor {
    // Configuración de logger
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);
    // Carpetas y archivos excluidos de la extracción
    private static final List<String> EXCLUDED_FOLDERS = Arrays.asList("data", "gs_yoimiya", "trash_bin_master");
    /**
     * Matched against the bare file name only, so a listed name is skipped in any subfolder of the
     * biped tree.
     */
    private static final List<String> EXCLUDED_FILES = Arrays.asList("javelin_throw_up.json", "javelin_throw_mid.json", "javelin_throw_down.json", "javelin_aim_up.json", "javelin_aim_mid.json", "javelin_aim_down.json", "bow_shot_up.json", "bow_shot_mid.json", "bow_shot_down.json", "bow_aim_up.json", "bow_aim_mid.json", "bow_aim_down.json", "sao_single_sword_guard.json", "sao_rapier_dash_short.json", "sao_rapier_dash_long.json", "destiny_aim_mid.json", "dmc5_v_jc.json", "fall_attack_test.json", "fall_attack_test_l.json", "single_blade_1.json", "test_anim.json");
    /**
     * Refers to the same list object, so jars and zips skip the same names.
     */
    private static final List<String> JAR_EXCLUDED_FILES = EXCLUDED_FILES; // Igual que el ZIP.
    /**
     * Adds wom and epicfight to the zip set. It is used both for entry filtering and when matching
     * the assets folder in extractModIdFromAssets.
     */
    private static final List<String> JAR_EXCLUDED_FOLDERS = Arrays.asList("wom", "epicfight", "gs_yoimiya", "trash_bin_master", "data");

    // Método principal para ejecutar la extracción de archivos
    public static void executeProcessAddons(File addonsDir, File cacheDir, String sourceModId, String targetModId) {
        // A missing directory returns early, before the cache directory is created.
        if (!addonsDir.exists() || !addonsDir.isDirectory()) {
            LOGGER.warn("[Epic Fight - Utilities / Extractor] No se encontró ninguna carpeta de complementos. Se omite el procesamiento.");
            return;
        }

        // Crear la carpeta caché si no existe
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        File[] files = addonsDir.listFiles();
        if (files == null || files.length == 0) {
            LOGGER.warn("[Epic Fight - Utilities / Extractor] No se detectaron complementos.");
            return;
        }

        // totalFiles counts every listing entry, including subfolders and other file types, while
        // processedFiles advances only for archives that yield a modId. For example, 3 archives
        // among 4 entries end at 75.00%.
        int totalFiles = files.length;
        int processedFiles = 0;

        // Iterar sobre los archivos del directorio de complementos
        for (File file : files) {
            if (file.isFile() && (file.getName().endsWith(".jar") || file.getName().endsWith(".zip"))) {
                boolean isJarFile = file.getName().endsWith(".jar");
                // Returns null unless an assets/<targetModId>/ entry exists, so each archive is
                // processed only for the one target ID.
                String modId = extractModIdFromAssets(file, isJarFile, targetModId); // Obtener el Mod ID dinámico

                if (modId == null) {
                    LOGGER.warn("[Epic Fight - Utilities / Extractor] No se pudo determinar mod:id para " + file.getName());
                    continue; // Saltar al siguiente archivo
                }

                // An archive that cannot be opened or read logs one error and is still counted as
                // processed.
                try (ZipFile zipFile = new ZipFile(file)) {
                    Enumeration<? extends ZipEntry> entries = zipFile.entries();

                    // Procesar cada entrada del archivo ZIP
                    for (ZipEntry entry : Collections.list(entries)) {
                        if (isValidJsonEntry(entry, modId, isJarFile)) {
                            // Strips the prefix to get the path relative to the biped folder, e.g.
                            // assets/m/animmodels/animations/biped/sword/a.json becomes
                            // sword/a.json and is written to cacheDir/biped/m/sword/a.json.
                            String entryPath = entry.getName().replace("assets/" + modId + "/animmodels/animations/biped/", "");
                            File outputFile = new File(cacheDir, "biped/" + modId + "/" + entryPath);

                            // Entries whose canonical output path, after resolving .., would fall
                            // outside cacheDir are logged and skipped.
                            if (!isInsideDirectory(cacheDir, outputFile)) {
                                LOGGER.warn("[Epic Fight - Utilities / Extractor] Entrada ignorada fuera de la carpeta caché: " + entry.getName());
                                continue;
                            }

                            // Leer el contenido de la entrada JSON
                            InputStream inputStream = zipFile.getInputStream(entry);

                            // Crear directorios si no existen
                            File parentDir = outputFile.getParentFile();
                            if (!parentDir.exists()) {
                                parentDir.mkdirs();
                            }

                            // Verificar si se necesita actualizar el archivo y procesarlo
                            if (needsUpdate(inputStream, outputFile)) {
                                // needsUpdate puede consumir y cerrar el flujo, se abre uno nuevo
                                processAndSaveJson(zipFile.getInputStream(entry), outputFile);
                                LOGGER.info("[Epic Fight - Utilities / Extractor] Archivo actualizado: " + outputFile.getAbsolutePath());
                                // The 25 ms pause follows each written file only, so unchanged
                                // entries cost no delay. An interrupt jumps to the catch and ends
                                // work on that archive.
                                Thread.sleep(25); // Pausa entre actualizaciones.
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
        }

        LOGGER.info("[Epic Fight - Utilities / Extractor] ¡Carga completa de complementos!");
    }

    // Comprueba que el archivo de destino quede dentro de la carpeta base
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        // Path.startsWith compares whole path components, so /cache2/x does not count as inside
        // /cache, and canonicalization resolves .. first.
        String basePath = baseDir.getCanonicalFile().toPath().toString();
        return target.getCanonicalFile().toPath().startsWith(baseDir.getCanonicalFile().toPath()) && !basePath.isEmpty();
    }

    // Método para imprimir el progreso de procesamiento
    private static void printProgress(int processedFiles, int totalFiles) {
        // Example: 3 of 8 gives 37.5%, and (int) 37.5 / 5 is 7, so the bar has 7 '=' and 13
        // spaces. totalFiles is never zero here because an empty listing returned earlier.
        double percentage = (double) processedFiles / totalFiles * 100;
        String progressBar = "[" + "=".repeat((int) percentage / 5) + " ".repeat(20 - (int) percentage / 5) + "]";
        LOGGER.info("Progreso: " + progressBar + " " + String.format("%.2f", percentage) + "%");
    }

    // Verifica si la entrada del ZIP es un JSON válido y cumple con las restricciones
    private static boolean isValidJsonEntry(ZipEntry entry, String modId, boolean isJarFile) {
        String name = entry.getName();
        // Only .json entries at any depth under the target mod's biped folder pass.
        if (!name.startsWith("assets/" + modId + "/animmodels/animations/biped/") || !name.endsWith(".json")) {
            return false;
        }

        List<String> excludedFolders = isJarFile ? JAR_EXCLUDED_FOLDERS : EXCLUDED_FOLDERS;
        for (String folder : excludedFolders) {
            // Matched against the whole entry path with slashes on both sides, so an excluded name
            // is caught at any depth, including the mod's own assets folder if its ID were listed.
            if (name.contains("/" + folder + "/")) {
                return false;
            }
        }

        List<String> excludedFiles = isJarFile ? JAR_EXCLUDED_FILES : EXCLUDED_FILES;
        // Takes the last path segment of the entry name.
        String fileName = new File(name).getName();
        if (excludedFiles.contains(fileName)) {
            return false;
        }

        return true;
    }

    // Compara el contenido del archivo existente con el nuevo para determinar si necesita actualización
    private static boolean needsUpdate(InputStream inputStream, File outputFile) throws IOException {
        // A missing cache file always needs writing; in that case the stream is left unread.
        if (!outputFile.exists()) {
            return true;
        }

        String existingContent = Files.readString(outputFile.toPath());

        // Rebuilds the text exactly as processAndSaveJson writes it: lines joined by \n, trimmed,
        // with one leading { and one trailing } removed. An unchanged entry therefore equals the
        // cached text.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder newContentBuilder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            newContentBuilder.append(line).append("\n");
        }
        reader.close();

        String newContent = newContentBuilder.toString().trim();

        // Example: {\n  "a": 1\n} becomes "a": 1.
        if (newContent.startsWith("{")) {
            newContent = newContent.substring(1).trim();
        }
        if (newContent.endsWith("}")) {
            newContent = newContent.substring(0, newContent.length() - 1).trim();
        }

        return !existingContent.equals(newContent);
    }

    // Procesa el contenido JSON, elimina las llaves externas y lo guarda en archivo
    private static void processAndSaveJson(InputStream inputStream, File outputFile) {
        // FileWriter truncates any existing cache file before writing; an IOException is logged
        // rather than rethrown.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
             BufferedWriter writer = new BufferedWriter(new FileWriter(outputFile))) {

            StringBuilder content = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                content.append(line).append("\n");
            }

            // Only the first { and the last } are removed, so a file whose top level is an array
            // keeps its brackets.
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

    // Extrae el mod:id de la carpeta assets dentro del ZIP o JAR y lo valida con el targetModId
    private static String extractModIdFromAssets(File file, boolean isJarFile, String targetModId) {
        // Returns the first assets/ child folder equal to targetModId, so the result is either
        // targetModId or null. For jars, an ID listed in JAR_EXCLUDED_FOLDERS is never returned
        // even when it is the target.
        try (ZipFile zipFile = new ZipFile(file)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                if (entry.getName().startsWith("assets/")) {
                    String[] parts = entry.getName().split("/");
                    if (parts.length > 1) {
                        // Si es un JAR, verificar las carpetas excluidas
                        if ((!isJarFile || !JAR_EXCLUDED_FOLDERS.contains(parts[1])) && parts[1].equals(targetModId)) {
                            String modId = parts[1];
                            LOGGER.info("[Epic Fight - Utilities / Process] modId Extraido: " + modId);
                            LOGGER.info("[Epic Fight - Utilities / Process] modId Target: " + targetModId);
                            // Retornar el modId si coincide con el targetModId
                            return modId;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure yields null, and the caller then skips the archive with a warning.
            e.printStackTrace();
        }
        return null;
    }

}
