/*
 * Picks one mod, among those that registered a positive desire value, to act as the particle
 * engine controller. Each register or remove call rescans all stored requests and assigns the one
 * with the highest desire. Callers then pass their own id to shouldExecute to learn whether they
 * are the controller.
 */
package con.sleys.net.epicfightutilities.network;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Deprecated
public class ParticleEngineCoordinator {
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);
    private static final Map<String, Double> REQUESTED_MODS = new HashMap<>();
    private static String assignedMod = null;
    private static double maxDesire = 0.0;

    public static void registerRequest(String modId, double desire) {
        // A zero or negative desire returns before the put, so it can neither register a new
        // request nor overwrite an existing one.
        if (desire <= 0) {
            return;
        }

        REQUESTED_MODS.put(modId, desire);
        LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Particle Engine Coordinator] Solicitud registrada: Mod " + modId + " con desire " + desire);
        updateAssignedMod();
    }

    public static void removeRequest(String modId) {
        if (REQUESTED_MODS.containsKey(modId)) {
            REQUESTED_MODS.remove(modId);
            LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Particle Engine Coordinator] Solicitud eliminada: Mod " + modId);
            updateAssignedMod();
        }
    }

    private static void updateAssignedMod() {
        assignedMod = null;
        maxDesire = 0.0;

        // Because the test is a strict greater-than against a start of 0.0, ties keep whichever
        // entry the HashMap yields first. For example, with a=2.0 and b=2.0, the first one
        // iterated stays assigned.
        for (Map.Entry<String, Double> entry : REQUESTED_MODS.entrySet()) {
            if (entry.getValue() > maxDesire) {
                assignedMod = entry.getKey();
                maxDesire = entry.getValue();
            }
        }

        if (assignedMod != null) {
            LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Particle Engine Coordinator] Se ha asignado el Mod: " + assignedMod + " como controlador, con su deseo es de: " + maxDesire);
        } else {
            LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Particle Engine Coordinator] Ningún mod asignado como controlador actualmente.");
        }
    }

    public static boolean shouldExecute(String modId) {
        // Returns false for every id when no mod is assigned.
        return assignedMod != null && assignedMod.equals(modId);
    }

    public static String getAssignedMod() {
        return assignedMod;
    }
}
