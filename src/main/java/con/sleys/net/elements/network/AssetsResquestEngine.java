package con.sleys.net.elements.network;

import con.sleys.net.elements.ElementsMod;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sistema centralizado para gestionar peticiones de activación/desactivación de
 * interacciones en Lazy Utilities - Elements.
 * Implementa un motor de control para módulos de entorno y reacciones elementales.
 */
public class AssetsResquestEngine {
    /**
     * Logs under the ElementsMod class name, so these lines share that logger with the main mod
     * class.
     */
    public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);

    // Tabla de solicitudes para módulos de entorno
    private static final Map<String, Double> requestedModsForEnvironment = new HashMap<>();

    // Tabla de solicitudes para módulos de reacciones
    private static final Map<String, Double> requestedModsForReactions = new HashMap<>();

    // Deseo total acumulado de cada sistema controlado
    private static double desireValueEnvironment = 0.0;
    private static double desireValueReactions = 0.0;

    /* == SOLICITUDES DE ENTORNO == */

    /**
     * Registra o actualiza una solicitud de activación para interacciones ambientales.
     * @param sourceModId Identificador único del mod solicitante
     * @param desire Peso de deseabilidad (negativo=solicitar desactivación, cero=ignorado)
     */
    public static void requestEnvironment(String sourceModId, double desire) {
        // Zero is dropped rather than stored, so a zero can never clear a prior weight; use
        // removeEnvironmentRequest for that.
        if (desire == 0.0d) return;
        // One entry per mod id: a second request from the same mod replaces its weight instead of
        // adding to it.
        requestedModsForEnvironment.put(sourceModId, desire);
        LOGGER.info("[Lazy Utilities - Elements / Assets Request Engine] Solicitud de entorno registrada: Mod " + sourceModId + " con un deseo de: " + desire);
        updateEnvironmentState();
    }

    /**
     * Elimina una solicitud previa para interacciones ambientales
     * @param sourceModId Identificador del mod solicitante
     */
    public static void removeEnvironmentRequest(String sourceModId) {
        // Unknown ids are a no-op, with no log line and no recalculation.
        if (requestedModsForEnvironment.containsKey(sourceModId)) {
            requestedModsForEnvironment.remove(sourceModId);
            LOGGER.info("[Lazy Utilities - Elements / Assets Request Engine] Solicitud de entorno eliminada: Mod " + sourceModId);
            updateEnvironmentState();
        }
    }

    /**
     * Recalcula el estado del sistema ambiental basado en solicitudes acumuladas,
     * solo si el modo automático está activo
     */
    private static void updateEnvironmentState() {
        // With EnvironmentAuto off, requests are still stored but neither the sum nor the flag
        // changes. The stored sum stays at its last automatic value until a later request or
        // removal while Auto is on.
        if (ElementsModVariables.EnvironmentAuto) {
            desireValueEnvironment = requestedModsForEnvironment.values().stream().mapToDouble(Double::doubleValue).sum();
            boolean previousState = ElementsModVariables.insolatedEnvironmentFromElements;

            // A sum of zero or less means isolated, and an empty table sums to 0. Example: +1.0
            // and -1.5 give -0.5, so isolated; +1.0 and -0.5 give 0.5, so not isolated.
            ElementsModVariables.insolatedEnvironmentFromElements = desireValueEnvironment <= 0;

            if (previousState != ElementsModVariables.insolatedEnvironmentFromElements) {
                LOGGER.info(ElementsModVariables.insolatedEnvironmentFromElements
                        ? "[Lazy Utilities - Elements / insolatedEnvironmentFromElements] Se ha habilitado la Insolación de Interacciones Ambiente-Elementos."
                        : "[Lazy Utilities - Elements / insolatedEnvironmentFromElements] Se ha desactivado la Insolación de Interacciones Ambiente-Elementos.");
            }

            LOGGER.info("[Lazy Utilities - Elements / Assets Request Engine] Estado del entorno actualizado: deseo total = " + desireValueEnvironment);
        }
    }

    /**
     * Verifica si existen solicitudes activas de entorno
     * @return true si la suma de los deseos de entorno es positiva
     */
    public static boolean hasEnvironmentRequests() {
        // Reads the cached sum, which reflects the table only as of the last recalculation done
        // while Auto was on.
        return desireValueEnvironment > 0;
    }

    /**
     * Obtiene una copia de las solicitudes de entorno actuales
     * @return Mapa de mods solicitantes y sus pesos de deseo
     */
    public static Map<String, Double> getRequestedModsForEnvironment() {
        // Returns a new map, so changes by the caller do not reach the request table.
        return new HashMap<>(requestedModsForEnvironment);
    }

    /* == SOLICITUDES DE REACCIONES == */

    /**
     * Registra o actualiza una solicitud de activación para reacciones elementales
     * @param sourceModId Identificador único del mod solicitante
     * @param desire Peso de deseabilidad (negativo=solicitar desactivación, cero=ignorado)
     */
    public static void requestReactions(String sourceModId, double desire) {
        // Same rules as requestEnvironment: zero is ignored, and the last weight per mod id wins.
        if (desire == 0.0d) return;
        requestedModsForReactions.put(sourceModId, desire);
        LOGGER.info("[Lazy Utilities - Elements / Assets Request Engine] Solicitud de reacciones registrada: Mod " + sourceModId + " con un deseo de: " + desire);
        updateReactionsState();
    }

    /**
     * Elimina una solicitud previa para reacciones elementales
     * @param sourceModId Identificador del mod solicitante
     */
    public static void removeReactionsRequest(String sourceModId) {
        // Unknown ids are a no-op, with no log line and no recalculation.
        if (requestedModsForReactions.containsKey(sourceModId)) {
            requestedModsForReactions.remove(sourceModId);
            LOGGER.info("[Lazy Utilities - Elements / Assets Request Engine] Solicitud de reacciones eliminada: Mod " + sourceModId);
            updateReactionsState();
        }
    }

    /**
     * Recalcula el estado del sistema de reacciones basado en solicitudes acumuladas,
     * solo si el modo automático está activo
     */
    private static void updateReactionsState() {
        // With ReactionsAuto off, requests accumulate but insolatedReactionsMatrix and the cached
        // sum stay as they were.
        if (ElementsModVariables.ReactionsAuto) {
            desireValueReactions = requestedModsForReactions.values().stream().mapToDouble(Double::doubleValue).sum();
            boolean previousState = ElementsModVariables.insolatedReactionsMatrix;

            // A total of zero or less, including an empty table, keeps reactions isolated.
            ElementsModVariables.insolatedReactionsMatrix = desireValueReactions <= 0;

            if (previousState != ElementsModVariables.insolatedReactionsMatrix) {
                LOGGER.info(ElementsModVariables.insolatedReactionsMatrix
                        ? "[Lazy Utilities - Elements / insolatedReactionsMatrix] Se ha habilitado la Insolación de Reacciones."
                        : "[Lazy Utilities - Elements / insolatedReactionsMatrix] Se ha desactivado la Insolación de Reacciones.");
            }

            LOGGER.info("[Lazy Utilities - Elements / Assets Request Engine] Estado de reacciones actualizado: deseo total = " + desireValueReactions);
        }
    }

    /**
     * Verifica si existen solicitudes activas de reacciones
     * @return true si la suma de los deseos de reacciones es positiva
     */
    public static boolean hasReactionsRequests() {
        return desireValueReactions > 0;
    }

    /**
     * Obtiene una copia de las solicitudes de reacciones actuales
     * @return Mapa de mods solicitantes y sus pesos de deseo
     */
    public static Map<String, Double> getRequestedModsForReactions() {
        return new HashMap<>(requestedModsForReactions);
    }
}
