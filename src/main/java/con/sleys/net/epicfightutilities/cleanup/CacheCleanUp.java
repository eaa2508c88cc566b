package con.sleys.net.epicfightutilities.cleanup;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CacheCleanUp {

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    // Ruta relativa al directorio raíz. Escribe la ruta donde se encuentran las carpetas.
    private static final Path cacheBasePath = Paths.get("mods/Lazy Utilities/.epicfight/biped");

    /**
     * Limpia los directorios que no coinciden con los IDs proporcionados.
     * @param targetModIds Set con los IDs de mods que deben ser conservados
     */
    public static void executeCacheCleanup(Set<String> targetModIds) {
        LOGGER.info("[Epic Fight - Utilities / Cleaner - Cache] Iniciando limpieza de la caché...");
        try (Stream<Path> modFolders = Files.list(cacheBasePath)) {
            Set<Path> foldersToDelete = modFolders
                    .filter(Files::isDirectory)
                    .filter(targetModPath -> {
                        // Obtenemos el ID del mod a partir del nombre de la carpeta.
                        String folderModId = targetModPath.getFileName().toString();
                        // Solo incluimos las carpetas cuyos IDs NO estén en el Set targetModIds.
                        return !targetModIds.contains(folderModId);
                    })
                    .collect(Collectors.toSet());

            // Eliminamos cada una de las carpetas no coincidentes.
            for (Path folder : foldersToDelete) {
                try {
                    deleteDirectory(folder);
                    LOGGER.warn("[Epic Fight - Utilities / Cleaner - Cache] Sin dependencias, eliminando caché para: " + folder.getFileName());
                } catch (IOException e) {
                    LOGGER.error("[Epic Fight - Utilities / Cleaner - Cache] Error al eliminar la carpeta de caché para: " + folder.getFileName());
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Elimina recursivamente un directorio y todo su contenido.
     * @param path Ruta del directorio a eliminar
     * @throws IOException Si ocurre un error al eliminar
     */
    private static void deleteDirectory(Path path) throws IOException {
        if (Files.exists(path)) {
            try (Stream<Path> walk = Files.walk(path)) {
                walk.sorted(Comparator.reverseOrder()) // Necesario para eliminar los archivos antes que las carpetas.
                        .forEach(p -> {
                            try {
                                Files.delete(p);
                            } catch (IOException e) {
                                LOGGER.error("[Epic Fight - Utilities / Cleaner - Cache] No se pudo eliminar: " + p + "| Error: ", e);
                            }
                        });
            }
        }
    }
}
