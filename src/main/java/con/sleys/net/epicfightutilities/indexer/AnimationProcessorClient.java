/*
 * Client variant of the animation processor: templates come from the epic_fight_utilities
 * namespace in the ResourceManager, and output goes into a resource-pack folder chosen by a config
 * flag.
 */
package con.sleys.net.epicfightutilities.indexer;

import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public class AnimationProcessorClient extends AnimationProcessorBase {
    private final ResourceManager resourceManager;

    public AnimationProcessorClient(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    @Override
    protected String readDictionaryResource(String fileName, String targetModId) {
        // Example: targetModId tgt and fileName a.json give
        // epic_fight_utilities:dictionary/tgt/a.json.
        ResourceLocation dictionaryResource = ResourceLocation.fromNamespaceAndPath("epic_fight_utilities", "dictionary/" + targetModId + "/" + fileName);
        Optional<Resource> optionalDictionaryRes = resourceManager.m_213713_(dictionaryResource);
        
        // Null is returned when the resource is absent or its read fails, and processAndWriteToMod
        // then skips the file with a warning.
        if (optionalDictionaryRes.isPresent()) {
            try (InputStream inputStream = optionalDictionaryRes.get().m_215507_()) {
                return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                LOGGER.error("[Epic Fight - Utilities / Indexer - Animation Processor] Error al leer el diccionario: " + dictionaryResource, e);
            }
        }
        return null;
    }

    @Override
    protected Path getOutputDir(String type, String sourceModId, String targetModId) {
        // Paths are relative to the working directory. With the flag off, type assets, source src
        // and target tgt give resourcepacks/Lazy
        // Utilities/assets/src/animmodels/animations/biped/tgt, and with it on the same path
        // starts at lazy_resourcepacks instead.
        if(LazyUtilitiesConfigFile.isReplaceResourcepack()) return Paths.get("lazy_resourcepacks", type, sourceModId, "animmodels", "animations", "biped", targetModId);
        return Paths.get("resourcepacks", "Lazy Utilities", type, sourceModId, "animmodels", "animations", "biped", targetModId);
    }
}
