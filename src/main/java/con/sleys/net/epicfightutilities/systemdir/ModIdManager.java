/*
 * Builds the asset folder tree that a requesting mod uses for another mod's animations, skill
 * textures and item skins. registerModId logs the request and hands off to createModFolder.
 * createModFolder picks its base path from the Lazy Utilities config: lazy_resourcepacks/assets
 * when resource pack replacement is on, otherwise the resource pack's assets folder.
 */
package con.sleys.net.epicfightutilities.systemdir;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModIdManager {
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    public static void registerModId(String sourceModId, String targetModId) {
        LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Addon Loader Mod Id Manager] El mod: " + sourceModId + " ha solicitado acceso a los recursos del mod: " + targetModId);
        createModFolder(sourceModId, targetModId);
    }

    private static final Map<String, String> registeredModIds = new HashMap<>();

    public static void createModFolder(String sourceModId, String targetModId) {
        String basePath = "resourcepacks/Lazy Utilities/assets/" + sourceModId;
        String newBasePath = "lazy_resourcepacks/assets/" + sourceModId;
        if (LazyUtilitiesConfigFile.isReplaceResourcepack()) {
            basePath = newBasePath;
        }
        // For source mymod and target other, the first entry is resourcepacks/Lazy
        // Utilities/assets/mymod/animmodels/animations/biped/other. These paths are relative to
        // the process working directory.
        String[] directories = {
                basePath + "/animmodels/animations/biped/" + targetModId,
                basePath + "/animmodels/animations/biped/" + targetModId + "/data",
                basePath + "/textures/gui/skills",
                basePath + "/item_skins/"
        };

        for (String dirPath : directories) {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                // An existing folder is skipped without logging. A failed mkdirs is logged as an
                // error, and the loop goes on to the next path.
                if (dir.mkdirs()) {
                    LOGGER.info("[Lazy Utilities - Epic Fight: Utilities / Addon Loader Mod Id Manager] Carpeta creada: " + dirPath);
                } else {
                    LOGGER.error("[Lazy Utilities - Epic Fight: Utilities / Addon Loader Mod Id Manager] Error al crear la carpeta: " + dirPath);
                }
            }
        }
    }
}
