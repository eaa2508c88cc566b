package con.sleys.net.addonloader.network;

import con.sleys.net.addonloader.cleanup.AssetsCleanUp;
import con.sleys.net.addonloader.cleanup.CacheCleanUp;
import con.sleys.net.addonloader.cleanup.DataCleanUp;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * Administrador de limpieza de recursos y caché.
 * 
 * Esta clase coordina la limpieza de archivos, caché y datos en función
 * de las solicitudes de extracción de assets registradas.
 */
public class CleanUpManager {
    
    /**
     * Desencadena el proceso de limpieza de recursos y caché.
     * 
     * Este método verifica si hay solicitudes pendientes y, si es así, 
     * ejecuta la limpieza de assets, caché y datos relacionados con los mods
     * destino de las solicitudes.
     */
    public static void triggerCleanup() {
        // With no requests, none of the cleanups run.
        if (AssetRequestManager.hasRequests()) {
            // Several sources can request the same target; collecting into a set cleans each
            // target once.
            Set<String> requestedTargetMods = AssetRequestManager.getRequestedMods().values().stream()
                    .collect(Collectors.toSet());
            
            // Ejecutar las limpiezas correspondientes
            AssetsCleanUp.executeFilesCleanup(requestedTargetMods);
            // The three cleanups always run in this order, each with the same target set.
            CacheCleanUp.executeCacheCleanup(requestedTargetMods);
            DataCleanUp.executeDataCleanup(requestedTargetMods);
        }
    }
}
