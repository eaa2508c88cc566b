/*
 * Runs one indexing pass for a target mod. The pass stops early unless the target id is in the
 * known-addon list and the cache folder exists as a directory. It then intersects the file names
 * read from the cache with the dictionary's `.json` names and hands each shared name to the
 * animation processor, which writes the merged output under the source mod. An IOException raised
 * by either reader ends the whole pass with a logged error.
 */
package con.sleys.net.addonloader.indexer;

import con.sleys.net.addonloader.AddonLoaderMod;
import con.sleys.net.addonloader.flowcontrol.AddonIndexerFlow;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Clase principal para indexar y procesar animaciones de addons detectados.
 */
public class AddonLoaderIndexer {
	
	public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
	
	/**
	 * Método principal para ejecutar el índice de animaciones.
	 * @param cacheFolder Carpeta de caché asociada al mod identificado.
	 * @param resourceManager Administrador de recursos del juego.
	 * @param sourceModId ID del mod generador de las extracciones de animaciones.
	 * @param targetModId ID del mod procesado.
	 */
	public static void executeAddonsIndex(File cacheFolder, ResourceManager resourceManager, String sourceModId, String targetModId) {
		
        try {
            LOGGER.info("[Epic Fight - Utilities / Indexer] Iniciando procesamiento de animaciones para: " + targetModId);

            List<String> knownAddons = AddonIndexerFlow.getKnownAddons();
            // The target id must match an entry of the known-addon list exactly, or nothing is
            // read or written.
            if (!knownAddons.contains(targetModId)) {
                LOGGER.warn("[Epic Fight - Utilities / Indexer] targetModId no está en la lista de addons conocidos, deteniendo.");
                return;
            }

            if (!cacheFolder.exists() || !cacheFolder.isDirectory()) {
                LOGGER.warn("[Epic Fight - Utilities / Indexer - Cache Reader] No hay archivos en caché para: " + targetModId);
                return;
            }

            Set<String> cacheFileNames = AddonLoaderCacheReader.readCacheFiles(cacheFolder);
            LOGGER.info("[Epic Fight - Utilities / Indexer - Cache Reader] Archivos en caché limitados: " + cacheFileNames);

            // A null or empty id gets a reader that returns an empty set, so the loop below would
            // then process nothing.
            AddonLoaderDictionaryReader dictionaryReader = AddonLoaderDictionaryReader.AddonLoaderDictionaryReaderFactory.getReader(targetModId);
            if (dictionaryReader == null) {
                LOGGER.warn("[Epic Fight - Utilities / Indexer - Dictionary Reader] No se encontró un lector de diccionario para: " + targetModId);
                return;
            }

            Set<String> dictionaryFileNames = dictionaryReader.getDictionaryFileNames(resourceManager);
            LOGGER.info("[Epic Fight - Utilities / Indexer - Dictionary Reader] Archivos en el diccionario para " + targetModId + ": " + dictionaryFileNames);

            // The dictionary set is copied before retainAll, because that call changes its
            // receiver and Set.of returns an immutable set.
            Set<String> commonFiles = new HashSet<>(dictionaryFileNames);
            // Only names present in both sets are kept. For example, dictionary {a.json, b.json}
            // and cache {b.json, c.json} leave {b.json}, so only b.json is processed.
            commonFiles.retainAll(cacheFileNames);

            Path cachePath = cacheFolder.toPath();
            for (String fileName : commonFiles) {
                LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] Procesando y actualizando animación: " + fileName);
                // The processor catches its own IOExceptions, so one failing file does not stop
                // the remaining iterations.
                AddonLoaderAnimationProcessor.processAndWriteToMod(fileName, cachePath, resourceManager,sourceModId, targetModId);
            }
        } catch (IOException e) {
        	LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al procesar las animaciones: ", e);
        }
    }

}
