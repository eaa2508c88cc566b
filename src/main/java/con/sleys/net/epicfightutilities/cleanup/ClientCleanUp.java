package con.sleys.net.epicfightutilities.cleanup;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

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

public class ClientCleanUp {

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    // Ruta relativa donde se guardan los recursos con la ruta de la carpeta donde se encuentran tus ficheros
    private static Path assetsBasePath = Paths.get("resourcepacks/Lazy Utilities/assets");

    // Opción de configuración activada. En este Path se reemplazará toda la ruta de assets oficial.
    private static Path NewAssetsBasePath = Paths.get("lazy_resourcepacks/assets");

    /**
     * Elimina los directorios que no coinciden con los IDs proporcionados.
     *
     * @param targetModIds Set con los IDs de mods a conservar.
     */
    public static void executeFilesCleanup(Set<String> targetModIds) {
        
        LOGGER.info("[Epic Fight - Utilities / Cleaner - Assets] Iniciando limpieza de assets...");
        if (LazyUtilitiesConfigFile.isReplaceResourcepack()) {
            assetsBasePath = NewAssetsBasePath;
        }
        try (Stream<Path> assetDirs = Files.list(assetsBasePath)) {
            assetDirs
                    .filter(Files::isDirectory) // Aseguramos que sea una carpeta
                    .forEach(sourceModPath -> {

                        // Ruta donde buscar las carpetas de animaciones, desde assets/<mod> en adelante.
                        Path animationsPath = sourceModPath.resolve("animmodels/animations/biped");

                        // Verificar si la carpeta animations existe
                        if (!Files.exists(animationsPath)) {
                            return;
                        }

                        try (Stream<Path> modFolders = Files.list(animationsPath)) {
                            Set<Path> foldersToDelete = modFolders
                                    .filter(Files::isDirectory)
                                    .filter(targetModPath -> {
                                        // Comparar el ID de la carpeta actual con los IDs proporcionados
                                        String folderModId = targetModPath.getFileName().toString();
                                        return !targetModIds.contains(folderModId);
                                    })
                                    .collect(Collectors.toSet());

                            // Eliminar las carpetas no coincidentes
                            for (Path folder : foldersToDelete) {
                                try {
                                    deleteDirectory(folder);
                                    LOGGER.warn("[Epic Fight - Utilities / Cleaner - Assets] Sin dependencia, eliminando assets para: " + folder.getFileName());
                                } catch (IOException e) {
                                    LOGGER.error("[Epic Fight - Utilities / Cleaner - Assets] Error al eliminar la carpeta de assets para: " + folder.getFileName());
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
     * Elimina una carpeta y todo su contenido de forma recursiva.
     *
     * @param path Ruta de la carpeta a eliminar.
     * @throws IOException Si ocurre un error al eliminar.
     */
    private static void deleteDirectory(Path path) throws IOException {
        if (Files.exists(path)) {
            Files.walk(path)
                    .sorted(Comparator.reverseOrder()) // Ordenar para eliminar subcarpetas primero
                    .forEach(p -> {
                        try {
                            Files.delete(p);
                        } catch (IOException e) {
                            LOGGER.error("[Epic Fight - Utilities / Cleaner - Assets] No se pudo eliminar: " + p + "| Error: ", e);
                        }
                    });
        }
    }
}
