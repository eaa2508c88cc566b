/*
 * Logs that one mod asked for another mod's resources, then creates a fixed set of folders for
 * that pair under the Lazy Utilities resource pack assets; directories that already exist are
 * skipped without a message.
 */
package con.sleys.net.addonloader.systemdir;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddonLoaderModIdManager {
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);

    /**
     * Logs the request and delegates straight to createModFolder; it performs no validation and
     * keeps no record of the pair.
     */
    public static void registerModId(String sourceModId, String targetModId) {
        LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Addon Loader Mod Id Manager] El mod: " +
                sourceModId + " ha solicitado acceso a los recursos del mod: " + targetModId);

        // Creación de carpeta automáticamente
        createModFolder(sourceModId, targetModId);
    }

    private static final Map<String, String> registeredModIds = new HashMap<>();

    public static void createModFolder(String sourceModId, String targetModId) {
        // Example: source "foo" and target "bar" give resourcepacks/Lazy
        // Utilities/assets/foo/animmodels/animations/biped/bar and .../bar/data; a null id is
        // concatenated as the text "null".
        String basePath = "resourcepacks/Lazy Utilities/assets/" + sourceModId;

        // Crear las carpetas específicas
        String[] directories = {
                basePath + "/animmodels/animations/biped/" + targetModId,
                basePath + "/animmodels/animations/biped/" + targetModId + "/data",
                basePath + "/textures/gui/skills",
                basePath + "/item_skins/"
        };

        // Crear carpetas si no existen
        for (String dirPath : directories) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // mkdirs reports failure by returning false rather than throwing, so a failed
                // folder is only logged and the loop continues with the next path.
                if (dir.mkdirs()) {
                    LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Addon Loader Mod Id Manager] Carpeta creada: " + dirPath);
                } else {
                    LOGGER.error("[Lazy Utilities - Epic Fight: Utilities / Addon Loader Mod Id Manager] Error al crear la carpeta: " + dirPath);
                }
            }
        }
    }
}
