/*
 * Builds the client or server indexer around a given ResourceManager, returning a new instance on
 * each call with no caching.
 */
package con.sleys.net.epicfightutilities.indexer;

import net.minecraft.server.packs.resources.ResourceManager;

public class AddonIndexerFactory {
    public static AddonIndexerBase getClientIndexer(ResourceManager resourceManager) {
        return new AddonIndexerClient(resourceManager);
    }

    public static AddonIndexerBase getServerIndexer(ResourceManager resourceManager) {
        return new AddonIndexerServer(resourceManager);
    }
}
