/*
 * Keeps, in static maps, which mod asked for assets from which other mod, along with display names
 * for mod ids. Requests come in through requestExtraction, and the save and cleanup code reads
 * them back as a copy; a name lookup falls back to the raw id when no name was registered.
 */
package con.sleys.net.epicfightutilities.network;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AssetRequestManager {
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    /**
     * Keyed by the requesting mod, so a second request from the same source replaces its earlier
     * target instead of adding another.
     */
    private static final Map<String, String> requestedMods = new HashMap<>();

    private static final Map<String, String> requestComments = new HashMap<>();

    public static void requestExtraction(String sourceModId, String targetModId) {
        if (sourceModId == null || sourceModId.isEmpty() || targetModId == null || targetModId.isEmpty()) {
            return;
        }

        requestedMods.put(sourceModId, targetModId);

        LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Assets Request Manager] Solicitud recibida: " +
                    sourceModId + " requiere assets de " + targetModId);
    }

    public static void addRequestComment(String sourceModId, String sourceName, String targetModId, String targetName) {
        requestComments.put(sourceModId, sourceName);
        requestComments.put(targetModId, targetName);
    }

    public static boolean hasRequests() {
        return !requestedMods.isEmpty();
    }

    public static Map<String, String> getRequestedMods() {
        // Returns a copy, so callers can compare or iterate without touching the live map.
        return new HashMap<>(requestedMods);
    }

    public static String getRequestComment(String modId) {
        return requestComments.getOrDefault(modId, modId);
    }
}
