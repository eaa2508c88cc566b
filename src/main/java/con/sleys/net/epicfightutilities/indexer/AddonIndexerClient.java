/*
 * Client-side indexer that reads dictionaries through the client reader and writes merged
 * animations under the "assets" type, using the ResourceManager given at construction.
 */
package con.sleys.net.epicfightutilities.indexer;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.packs.resources.ResourceManager;

public class AddonIndexerClient extends AddonIndexerBase {
    private final ResourceManager resourceManager;

    public AddonIndexerClient(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    @Override
    protected DictionaryReaderBase getDictionaryReader(String targetModId) {
        return DictionaryReaderFactory.getClientReader(resourceManager, targetModId);
    }

    @Override
    protected void processAnimation(String fileName, Path cachePath, String sourceModId, String targetModId) throws IOException {
        // A new processor is built for each file, and "assets" becomes the first folder under the
        // resource-pack output root chosen by AnimationProcessorClient.
        AnimationProcessorClient processor = new AnimationProcessorClient(resourceManager);
        processor.processAndWriteToMod(fileName, cachePath, sourceModId, targetModId, "assets");
    }
}
