/*
 * Collects the distinct target mod ids from all pending asset requests and passes them to the
 * cleanup routines for the current side. A dedicated server gets data cleanup, any other side gets
 * file cleanup, and both get cache cleanup.
 */
package con.sleys.net.epicfightutilities.network;

import con.sleys.net.epicfightutilities.cleanup.CacheCleanUp;
import con.sleys.net.epicfightutilities.cleanup.ClientCleanUp;
import con.sleys.net.epicfightutilities.cleanup.ServerCleanUp;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

public class CleanUpManager {
    public static void triggerCleanup() {
        if (AssetRequestManager.hasRequests()) {
            // Only the values are kept, as a set, so two sources asking for the same target give
            // one entry.
            Set<String> requestedTargetMods = AssetRequestManager.getRequestedMods().values()
                    .stream()
                    .collect(Collectors.toSet());

            if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
                ServerCleanUp.executeDataCleanup(requestedTargetMods);
                CacheCleanUp.executeCacheCleanup(requestedTargetMods);
            } else {
                ClientCleanUp.executeFilesCleanup(requestedTargetMods);
                CacheCleanUp.executeCacheCleanup(requestedTargetMods);
            }
        }
    }
}
