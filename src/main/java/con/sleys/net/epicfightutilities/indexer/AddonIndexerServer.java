/*
 * Server-side indexer that reads dictionaries through the server reader and writes merged
 * animations under the "data" type, using the ResourceManager given at construction.
 */
package con.sleys.net.epicfightutilities.indexer;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.server.packs.resources.ResourceManager;

public class AddonIndexerServer extends AddonIndexerBase {
    private final ResourceManager resourceManager;

    public AddonIndexerServer(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    @Override
    protected DictionaryReaderBase getDictionaryReader(String targetModId) {
        return DictionaryReaderFactory.getServerReader(resourceManager, targetModId);
    }

    @Override
    protected void processAnimation(String fileName, Path cachePath, String sourceModId, String targetModId) throws IOException {
        // A new processor is built for each file, and "data" becomes the first folder under the
        // lazy_datapacks output root set by AnimationProcessorServer.
        AnimationProcessorServer processor = new AnimationProcessorServer(resourceManager);
        processor.processAndWriteToMod(fileName, cachePath, sourceModId, targetModId, "data");
    }
}
