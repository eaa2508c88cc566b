package con.sleys.net.addonloader.indexer;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Clase encargada de procesar las animaciones identificadas.
 * Reemplaza los marcadores en el archivo del diccionario y actualiza las animaciones según corresponda.
 */
public class AddonLoaderAnimationProcessor {
	
	public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
	
	/**
	 * Procesa y actualiza un archivo de animación.
	 * @param fileName Nombre del archivo de animación.
	 * @param cachePath Ruta al directorio de caché.
	 * @param resourceManager Administrador de recursos.
	 * @param sourceModId ID del mod generador.
	 * @param targetModId ID del mod que es procesado.
	 */
	public static void processAndWriteToMod(String fileName, Path cachePath, ResourceManager resourceManager, String sourceModId, String targetModId) {
        // A missing biped/<targetModId> folder makes Files.walk throw, which ends in the catch
        // below and is logged as an error rather than as the not-found warning.
        try {
            Path modCacheFolder = cachePath.resolve("biped").resolve(targetModId);
            
            try (Stream<Path> paths = Files.walk(modCacheFolder)) {
                // Matches on file name only, anywhere under the folder; if several subfolders hold
                // the same name, only the first one the walk reaches is used.
                Path cacheFilePath = paths.filter(path -> path.getFileName().toString().equals(fileName))
                        .findFirst()
                        .orElse(null);
                
                if (cacheFilePath == null || !Files.exists(cacheFilePath)) {
                    LOGGER.warn("[Epic Fight - Utilities / Indexer - Animation Processor] Archivo no encontrado en la caché: " + fileName);
                    return;
                }

                String cacheContent = Files.readString(cacheFilePath);
                // The dictionary entry is looked up by the same file name under
                // dictionary/<targetModId>/ in the epic_fight_utilities namespace.
                ResourceLocation dictionaryResource = new ResourceLocation("epic_fight_utilities", "dictionary/" + targetModId + "/" + fileName);
                Optional<Resource> optionalDictionaryRes = resourceManager.m_213713_(dictionaryResource);
                
                if (optionalDictionaryRes.isPresent()) {
                    try (InputStream inputStream = optionalDictionaryRes.get().m_215507_()) {
                        String dictionaryContent = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
                        // Every occurrence of the marker is replaced by the whole cache file; a
                        // dictionary file without the marker is written out unchanged.
                        String updatedContent = dictionaryContent.replace("//EpicFightCallIndexer//", cacheContent);

                        // Each call catches its own IOException, so a failure writing the data
                        // copy still lets the assets copy be written.
                        saveUpdatedAnimation(fileName, updatedContent, sourceModId, targetModId, "data");
                        saveUpdatedAnimation(fileName, updatedContent, sourceModId, targetModId, "assets");
                    }
                } else {
                	LOGGER.warn("[Epic Fight - Utilities / Indexer - Animation Processor] No se encontró el archivo en el diccionario: " + dictionaryResource);
                }
            }
        } catch (IOException e) {
        	LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al procesar animación: " + fileName, e);
        }
    }
	
	/**
	 * Guarda la animación actualizada en la ruta correspondiente.
	 * @param fileName Nombre del archivo.
	 * @param updatedContent Contenido actualizado.
	 * @param sourceModId ID del mod generador.
	 * @param targetModId ID del mod procesado.
	 * @param type Tipo de carpeta (assets o data).
	 */
	private static void saveUpdatedAnimation(String fileName, String updatedContent, String sourceModId, String targetModId, String type) {
		
	    try {
	        // Relative to the working directory. For type "data", source "a", target "b" and file
	        // "x.json" this gives resourcepacks/Lazy
	        // Utilities/data/a/animmodels/animations/biped/b/x.json.
	        Path modOutputDir = Paths.get("resourcepacks", "Lazy Utilities", type, sourceModId, "animmodels", "animations", "biped", targetModId);
	        Path outputFilePath = modOutputDir.resolve(fileName);

	        Files.createDirectories(outputFilePath.getParent());
	        
	        // Identical content is left untouched, so repeated runs do not rewrite the file.
	        if (Files.exists(outputFilePath)) {
	            String existingContent = Files.readString(outputFilePath);
	            if (existingContent.equals(updatedContent)) {
	            	LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] No hay cambios en " + outputFilePath + ", omitiendo escritura.");
	                return;
	            }
	        }

	        Files.writeString(outputFilePath, updatedContent);
	        LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] Archivo actualizado guardado en: " + outputFilePath);
	        
	    } catch (IOException e) {
	    	LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al guardar animación: " + fileName, e);
	    }
	}

}
