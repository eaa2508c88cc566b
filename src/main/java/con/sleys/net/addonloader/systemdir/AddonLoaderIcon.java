/*
 * Copies the pack.png image bundled with the mod into resourcepacks/Lazy Utilities the first time
 * it is missing, creating the folder as needed and logging success, a missing resource or an I/O
 * error.
 */
package con.sleys.net.addonloader.systemdir;

import con.sleys.net.addonloader.AddonLoaderMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddonLoaderIcon {
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);

    public static void iconMaker() {
        String resourcePath = "/assets/lazy_utilities/icon/pack.png";
        // The path is relative, so it resolves against the process working directory, not any game
        // directory passed elsewhere.
        Path iconPath = Paths.get("resourcepacks", "Lazy Utilities", "pack.png");

        if (Files.notExists(iconPath)) { // Solo copia si el archivo no existe
            try {
                Files.createDirectories(iconPath.getParent()); // Crear directorios necesarios

                // The leading slash makes the lookup start at the classpath root; the stream is
                // null, not an exception, when the file is absent.
                try (InputStream inputStream = AddonLoaderIcon.class.getResourceAsStream(resourcePath)) {
                    if (inputStream != null) {
                        // REPLACE_EXISTING only matters if the file appears between the notExists
                        // check and this copy.
                        Files.copy(inputStream, iconPath, StandardCopyOption.REPLACE_EXISTING);
                        LOGGER.info("[Epic Fight - Utilities / Systemdir] Icono copiado exitosamente.");
                    } else {
                        LOGGER.warn("[Epic Fight - Utilities / Systemdir] No se pudo encontrar el recurso en el classpath: " + resourcePath);
                    }
                }
            } catch (IOException e) {
                LOGGER.error("[Epic Fight - Utilities / Systemdir] Error al copiar el icono: " + e.getMessage());
            }
        }
    }
}
