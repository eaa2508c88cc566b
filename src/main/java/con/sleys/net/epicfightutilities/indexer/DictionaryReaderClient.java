/*
 * Lists the .json dictionary files for one addon from the ResourceManager and returns them as bare
 * file names.
 */
package con.sleys.net.epicfightutilities.indexer;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class DictionaryReaderClient extends DictionaryReaderBase {
    private final ResourceManager resourceManager;
    private final String addonModID;

    public DictionaryReaderClient(ResourceManager resourceManager, String addonModID) {
        this.resourceManager = resourceManager;
        this.addonModID = addonModID;
    }

    @Override
    public Set<String> getDictionaryFileNames() throws IOException {
        String dictionaryPath = "dictionary/" + addonModID;
        // Only locations whose path ends in .json are kept. Names are cut after the last slash, so
        // dictionary/tgt/sub/a.json becomes a.json, and equal names from different subfolders or
        // namespaces collapse into one set entry.
        return resourceManager.m_214159_(dictionaryPath, location -> location.m_135815_().endsWith(".json"))
                .keySet()
                .stream()
                .map(ResourceLocation::m_135815_)
                .map(path -> path.substring(path.lastIndexOf('/') + 1))
                .collect(Collectors.toSet());
    }
}
