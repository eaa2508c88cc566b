/*
 * Supplies the set of dictionary file names that an indexer intersects with the cache.
 */
package con.sleys.net.epicfightutilities.indexer;

import java.io.IOException;
import java.util.Set;

public abstract class DictionaryReaderBase {
    public abstract Set<String> getDictionaryFileNames() throws IOException;
}
