package con.sleys.net.addonloader.systemdir;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddonLoaderDirs {
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);

    /**
     * Ensures each folder below exists under gameDir. Folders that already exist are skipped, so
     * repeated calls only log when something was missing.
     */
    public static void executeDirs(File gameDir) {
        String[] subDirs = {
                "mods/Lazy Utilities/.epicfight",               // Carpeta oculta de Epic Fight
                "mods/Lazy Utilities/epicfight",                // Carpeta visible de Epic Fight
                "resourcepacks/Lazy Utilities/data/lazy_utilities",  // Carpeta de datos del paquete de recursos
                "resourcepacks/Lazy Utilities/assets/lazy_utilities" // Carpeta de recursos del paquete de recursos
        };

        for (String subDir : subDirs) {
            File dir = new File(gameDir, subDir);
            if (!dir.exists()) {
                // mkdirs also creates missing parents, e.g. "mods/Lazy Utilities" for the first
                // entry.
                dir.mkdirs();
                LOGGER.info("[Epic Fight - Utilities / Systemdir] Formulando Directorios");
            }
        }
    }
}
