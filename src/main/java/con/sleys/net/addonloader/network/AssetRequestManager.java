package con.sleys.net.addonloader.network;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Administrador de solicitudes de extracción de assets.
 * 
 * Este manager almacena las solicitudes que buscan extraer assets de un mod
 * origen a un mod destino, además de comentarios asociados a cada mod.
 */
public class AssetRequestManager {
	
	public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);

	// Mapas para gestionar solicitudes y comentarios
    private static final Map<String, String> requestedMods = new HashMap<>();
    /**
     * Holds names for source and target ids in one map, so an id used in both roles keeps
     * whichever name was written last.
     */
    private static final Map<String, String> requestComments = new HashMap<>();

    /**
     * Registra una solicitud para extraer assets de un mod origen a un mod destino.
     * 
     * @param sourceModId Identificador del mod de donde se extraerán los assets.
     * @param targetModId Identificador del mod que recibirá los assets de la extracción.
     */
    public static void requestExtraction(String sourceModId, String targetModId) {
        // Requests with a null or empty id on either side are dropped without any log entry.
        if (sourceModId != null && !sourceModId.isEmpty() && targetModId != null && !targetModId.isEmpty()) {
        	// Keyed by source, so a second request from the same source replaces its earlier
        	// target.
        	requestedMods.put(sourceModId, targetModId);
        	
        	LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Assets Request Manager] Solicitud recibida: " + sourceModId + " requiere assets de " + targetModId);
        
        	}
    }
    
    /**
     * Agrega comentarios asociados a los mods origen y destino del proceso de extracción.
     * 
     * @param sourceModId Identificador del mod origen.
     * @param sourceName Comentario o descripción del mod origen.
     * @param targetModId Identificador del mod destino.
     * @param targetName Comentario o descripción del mod destino.
     */
    public static void addRequestComment(String sourceModId, String sourceName, String targetModId, String targetName) {
        requestComments.put(sourceModId, sourceName);
        // Written after the source entry, so when both ids are equal the target name is kept.
        requestComments.put(targetModId, targetName);
    }

    /**
     * Verifica si hay solicitudes de mods pendientes.
     * 
     * @return `true` si hay mods que requieren extracción de assets, `false` si no hay solicitudes registradas.
     */
    public static boolean hasRequests() {
        return !requestedMods.isEmpty();
    }

    /**
     * Obtiene una copia del mapa de solicitudes almacenadas.
     * 
     * @return Un `Map` con las solicitudes de extracción de mods.
     */
    public static Map<String, String> getRequestedMods() {
        // Returns a copy; changes made by callers never reach the stored requests.
        return new HashMap<>(requestedMods);
    }

    /**
     * Recupera el comentario asociado a un mod específico.
     * 
     * @param modId Identificador del mod.
     * @return El comentario asociado o el propio `modId` si no hay comentario.
     */
    public static String getRequestComment(String modId) {
        return requestComments.getOrDefault(modId, modId); // Devuelve el comentario o el modId si no hay uno
    }
}
