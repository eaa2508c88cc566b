/*
 * Writes a fixed pack.mcmeta into resourcepacks/Lazy Utilities once, so the folder is recognised
 * as a resource pack; if the file already exists it is left untouched and only logged.
 */
package con.sleys.net.addonloader.systemdir;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddonLoaderMcMeta {
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);

    public static void executePackMcMeta() {
        // The path is relative to the working directory.
        Path packMetaPath = Paths.get("resourcepacks", "Lazy Utilities", "pack.mcmeta");

        // An existing file is never rewritten, even if its pack_format or description differ from
        // the text below.
        if (Files.notExists(packMetaPath)) {
            try {
                // Contenido del archivo pack.mcmeta
                String packMetaContent = """
                    {
                      "pack": {
                        "pack_format": 15,
                        "description": "Lazy Utilities, Dynamics Data and Assets"
                      }
                    }""";

                // Escribir el contenido en el archivo
                Files.writeString(packMetaPath, packMetaContent);
                // Files.writeString does not create parent folders, so a missing Lazy Utilities
                // folder makes it throw, and the IOException is logged below.
                LOGGER.info("[Epic Fight - Utilities / Systemdir] Archivo de Assets & Data, creado.");
            } catch (IOException e) {
                LOGGER.error("[Epic Fight - Utilities / Systemdir] No se pudo diseñar el archivo para Assets & Data:  " + e.getMessage());
            }
        } else {
            LOGGER.info("[Epic Fight - Utilities / Systemdir] El archivo de Assets & Data, creado. Nada que hacer.");
        }
    }

}
