/*
 * Picks a dictionary reader for an addon id, falling back to a reader with no files when the id is
 * null or empty.
 */
package con.sleys.net.epicfightutilities.indexer;

import java.io.IOException;
import java.util.Set;

import net.minecraft.server.packs.resources.ResourceManager;

public class DictionaryReaderFactory {
    public static DictionaryReaderBase getClientReader(ResourceManager resourceManager, String addonModID) {
        // Neither method returns null, so with a blank id the indexer goes on with an empty
        // dictionary, the intersection is empty and nothing is processed.
        if (addonModID == null || addonModID.isEmpty()) {
            return new EmptyDictionaryReader();
        }
        return new DictionaryReaderClient(resourceManager, addonModID);
    }

    public static DictionaryReaderBase getServerReader(ResourceManager resourceManager, String addonModID) {
        if (addonModID == null || addonModID.isEmpty()) {
            return new EmptyDictionaryReader();
        }
        return new DictionaryReaderServer(resourceManager, addonModID);
    }

    /**
     * Returns an immutable empty set, so any blank id yields no dictionary files.
     */
    private static class EmptyDictionaryReader extends DictionaryReaderBase {
        @Override
        public Set<String> getDictionaryFileNames() throws IOException {
            return Set.of();
        }
    }
}
