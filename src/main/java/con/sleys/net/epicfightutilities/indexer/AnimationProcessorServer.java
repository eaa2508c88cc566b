/*
 * Server variant of the animation processor: templates are read from the epic_fight_utilities
 * namespace in the ResourceManager, and output goes under lazy_datapacks, which is created when
 * missing.
 */
package con.sleys.net.epicfightutilities.indexer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class AnimationProcessorServer extends AnimationProcessorBase {
    private final ResourceManager resourceManager;

    public AnimationProcessorServer(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    @Override
    protected String readDictionaryResource(String fileName, String targetModId) {
        ResourceLocation dictionaryResource = new ResourceLocation("epic_fight_utilities", "dictionary/" + targetModId + "/" + fileName);
        // A read failure logs and returns null from the lambda. Optional.map turns that null into
        // an empty Optional, so orElse yields null for both a missing resource and a failed read.
        return resourceManager.m_213713_(dictionaryResource).map(resource -> {
            try (InputStream inputStream = resource.m_215507_()) {
                return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al leer el diccionario: " + dictionaryResource, e);
            }
            return null;
        }).orElse(null);
    }

    @Override
    protected Path getOutputDir(String type, String sourceModId, String targetModId) {
        // Example: type data, source src and target tgt give
        // lazy_datapacks/data/src/animmodels/animations/biped/tgt, relative to the working
        // directory.
        Path outputPath = Paths.get("lazy_datapacks", type, sourceModId, "animmodels", "animations", "biped", targetModId);

        if (!Files.exists(outputPath)) {
            try {
                // A failure here is only logged and the path is still returned, and
                // saveUpdatedAnimation then tries createDirectories again on the file's parent.
                Files.createDirectories(outputPath);
                LOGGER.info("[Epic Fight - Utilities / Indexer - Animation Processor] Creando directorio de salida: " + outputPath);
            } catch (IOException e) {
                LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] No se pudo crear el directorio de salida: " + outputPath, e);
            }
        }

        return outputPath;
    }
}
