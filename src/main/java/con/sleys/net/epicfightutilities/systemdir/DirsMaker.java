/*
 * Creates the mod's working folders under the given game directory. A dedicated server gets only
 * the two mods/Lazy Utilities folders. Any other side also gets the resource pack data and assets
 * folders and lazy_resourcepacks/assets.
 */
package con.sleys.net.epicfightutilities.systemdir;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.io.File;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DirsMaker {
    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    public static void executeDirs(File gameDir) {
        String[] subDirs;

        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            subDirs = new String[]{
                    "mods/Lazy Utilities/.epicfight",
                    "mods/Lazy Utilities/epicfight"
            };
        } else {
            subDirs = new String[]{
                    "mods/Lazy Utilities/.epicfight",
                    "mods/Lazy Utilities/epicfight",
                    "resourcepacks/Lazy Utilities/data/lazy_utilities",
                    "resourcepacks/Lazy Utilities/assets/lazy_utilities",
                    "lazy_resourcepacks/assets"
            };
        }

        for (String subDir : subDirs) {
            File dir = new File(gameDir, subDir);
            // Existing folders are skipped. mkdirs also creates any missing parent folders, and
            // the same log line is written once for each folder it attempts.
            if (!dir.exists()) {
                dir.mkdirs();
                LOGGER.info("[Epic Fight - Utilities / Systemdir] Formulando Directorios");
            }
        }
    }
}
