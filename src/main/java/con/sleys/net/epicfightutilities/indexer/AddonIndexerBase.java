/*
 * Runs one indexing pass for an addon. It checks that the addon is known and that the cache folder
 * exists, then intersects the file names found in the cache with those listed by a dictionary
 * reader, and hands each shared name to processAnimation. Subclasses supply the dictionary reader
 * and the per-file processing, so the same flow serves both the client and server resource sides.
 * Each early exit only logs a warning and returns, and an IOException is logged rather than thrown
 * to the caller.
 */
package con.sleys.net.epicfightutilities.indexer;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.flowcontrol.AddonIndexerFlow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AddonIndexerBase {
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    /**
     * cacheFolder must be a directory. sourceModId is passed unchanged to processAnimation, while
     * targetModId drives the known-addon check and the choice of dictionary reader.
     */
    public void executeAddonsIndex(File cacheFolder, String sourceModId, String targetModId) {
        try {
            LOGGER.info("[Epic Fight - Utilities / Indexer] Iniciando procesamiento de animaciones para: " + targetModId);

            List<String> knownAddons = AddonIndexerFlow.getKnownAddons();
            // An unknown target stops the pass before the cache or the dictionary is read.
            if (!knownAddons.contains(targetModId)) {
                LOGGER.warn("[Epic Fight - Utilities / Indexer] targetModId no está en la lista de addons conocidos, deteniendo.");
                return;
            }

            if (!cacheFolder.exists() || !cacheFolder.isDirectory()) {
                LOGGER.warn("[Epic Fight - Utilities / Indexer - Cache Reader] No hay archivos en caché para: " + targetModId);
                return;
            }

            Set<String> cacheFileNames = AddonCacheReader.readCacheFiles(cacheFolder);
            LOGGER.info("[Epic Fight - Utilities / Indexer - Cache Reader] Archivos en caché limitados: " + cacheFileNames);

            DictionaryReaderBase dictionaryReader = getDictionaryReader(targetModId);
            if (dictionaryReader == null) {
                LOGGER.warn("[Epic Fight - Utilities / Indexer - Dictionary Reader] No se encontró un lector de diccionario para: " + targetModId);
                return;
            }

            Set<String> dictionaryFileNames = dictionaryReader.getDictionaryFileNames();
            LOGGER.info("[Epic Fight - Utilities / Indexer - Dictionary Reader] Archivos en el diccionario para " + targetModId + ": " + dictionaryFileNames);

            // Only files present both in the dictionary and in the cache are processed
            Set<String> commonFiles = new HashSet<>(dictionaryFileNames);
            // Example: dictionary {a.json, b.json} and cache {b.json, c.json} leave only b.json,
            // and an empty set on either side leaves nothing to process.
            commonFiles.retainAll(cacheFileNames);

            Path cachePath = cacheFolder.toPath();
            // HashSet order is unspecified, so files are processed in no fixed order. An
            // IOException from one file ends the loop, and the remaining files are skipped.
            for (String fileName : commonFiles) {
                LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] Procesando y actualizando animación: " + fileName);
                processAnimation(fileName, cachePath, sourceModId, targetModId);
            }

        } catch (IOException e) {
            LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al procesar las animaciones: ", e);
        }
    }

    /**
     * A null return makes executeAddonsIndex stop with a warning.
     */
    protected abstract DictionaryReaderBase getDictionaryReader(String targetModId);
    protected abstract void processAnimation(String fileName, Path cachePath, String sourceModId, String targetModId) throws IOException;
}
