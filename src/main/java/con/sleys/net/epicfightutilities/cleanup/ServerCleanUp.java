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

public class ServerCleanUp {

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);
    private static final Path assetsBasePath = Paths.get("lazy_datapacks/data");

    /**
     * Elimina los directorios que no coinciden con los IDs proporcionados.
     *
     * @param targetModIds Set con los IDs de mods a conservar.
     */
    public static void executeDataCleanup(Set<String> targetModIds) {
        LOGGER.info("[Epic Fight - Utilities / Cleaner - Data] Iniciando limpieza de assets...");
        try (Stream<Path> assetDirs = Files.list(assetsBasePath)) {
            assetDirs
                    .filter(Files::isDirectory) // Aseguramos que solo se procesen carpetas
                    .forEach(sourceModPath -> {

                        // Ruta hacia la carpeta específica donde se encuentran las carpetas con el id del mod
                        Path animationsPath = sourceModPath.resolve("animmodels/animations/biped");

                        if (!Files.exists(animationsPath)) {
                            return;
                        }

                        try (Stream<Path> modFolders = Files.list(animationsPath)) {
                            Set<Path> foldersToDelete = modFolders
                                    .filter(Files::isDirectory)
                                    .filter(targetModPath -> {
                                        // Compara el ID de la carpeta con los IDs recibidos
                                        String folderModId = targetModPath.getFileName().toString();
                                        return !targetModIds.contains(folderModId);
                                    })
                                    .collect(Collectors.toSet());

                            // Elimina las carpetas desactualizadas
                            for (Path folder : foldersToDelete) {
                                try {
                                    deleteDirectory(folder);
                                    LOGGER.warn("[Epic Fight - Utilities / Cleaner - Data] Sin dependencia, eliminando assets para: " + folder.getFileName());
                                } catch (IOException e) {
                                    LOGGER.error("[Epic Fight - Utilities / Cleaner - Data] Error al eliminar la carpeta de assets para: " + folder.getFileName());
                                    e.printStackTrace();
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Elimina una carpeta y su contenido de forma recursiva.
     *
     * @param path Ruta de la carpeta a eliminar.
     * @throws IOException Si ocurre un error al eliminar.
     */
    private static void deleteDirectory(Path path) throws IOException {
        if (Files.exists(path)) {
            Files.walk(path)
                    .sorted(Comparator.reverseOrder())
                    .forEach(p -> {
                        try {
                            Files.delete(p);
                        } catch (IOException e) {
                            LOGGER.error("[Epic Fight - Utilities / Cleaner - Data] No se pudo eliminar: " + p + "| Error: ", e);
                        }
                    });
        }
    }
}
