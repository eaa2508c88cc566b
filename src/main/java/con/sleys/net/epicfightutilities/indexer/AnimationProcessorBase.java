/*
 * Builds one merged animation file. It finds the cached file by name under biped/<targetModId> in
 * the cache, loads the matching dictionary template, puts the cached text in place of a marker in
 * the template, and writes the result to an output directory. Subclasses decide where the template
 * comes from and where the output goes, and the type argument is passed straight through to
 * getOutputDir. Failures are logged and the method returns, so callers never see an IOException
 * from here.
 */
package con.sleys.net.epicfightutilities.indexer;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AnimationProcessorBase {
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    public void processAndWriteToMod(String fileName, Path cachePath, String sourceModId, String targetModId, String type) {
        try {
            // Files.walk throws if this folder is missing. That IOException is caught and logged
            // below, so a missing target folder just skips the file.
            Path modCacheFolder = cachePath.resolve("biped").resolve(targetModId);
            try (Stream<Path> paths = Files.walk(modCacheFolder)) {
                // Matching is by bare file name at any depth, so if several subfolders hold the
                // same name, the first one the walk reaches is used.
                Path cacheFilePath = paths
                    .filter(path -> path.getFileName().toString().equals(fileName))
                    .findFirst()
                    .orElse(null);

                if (cacheFilePath == null || !Files.exists(cacheFilePath)) {
                    LOGGER.warn("[Epic Fight - Utilities / Indexer - Animation Processor] Archivo no encontrado en la caché: " + fileName);
                    return;
                }

                String cacheContent = Files.readString(cacheFilePath);
                String dictionaryContent = readDictionaryResource(fileName, targetModId);

                if (dictionaryContent == null) {
                    LOGGER.warn("[Epic Fight - Utilities / Indexer - Animation Processor] No se encontró el archivo en el diccionario: " + fileName);
                    return;
                }

                // The dictionary template holds a marker that is replaced by the cached animation data
                String updatedContent = dictionaryContent.replace("//EpicFightCallIndexer//", cacheContent);
                saveUpdatedAnimation(fileName, updatedContent, sourceModId, targetModId, type);
            }
        } catch (IOException e) {
            LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al procesar animación: " + fileName, e);
        }
    }

    protected abstract String readDictionaryResource(String fileName, String targetModId);

    /**
     * The output path is getOutputDir(...) plus fileName. Parent folders are created first because
     * writeString does not create them.
     */
    protected void saveUpdatedAnimation(String fileName, String updatedContent, String sourceModId, String targetModId, String type) {
        try {
            Path modOutputDir = getOutputDir(type, sourceModId, targetModId);

            Path outputFilePath = modOutputDir.resolve(fileName);

            Files.createDirectories(outputFilePath.getParent());

            // Identical content is left alone, so repeated runs do not rewrite files whose result
            // has not changed.
            if (Files.exists(outputFilePath)) {
                String existingContent = Files.readString(outputFilePath);
                if (existingContent.equals(updatedContent)) {
                    LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] No hay cambios en " + outputFilePath + ", omitiendo escritura.");
                    return;
                }
            }

            // writeString creates or truncates the file and writes it as UTF-8.
            Files.writeString(outputFilePath, updatedContent);
            LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] Archivo actualizado guardado en: " + outputFilePath);

        } catch (IOException e) {
            LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al guardar animación: " + fileName, e);
        }
    }

    protected abstract Path getOutputDir(String type, String sourceModId, String targetModId);
}
