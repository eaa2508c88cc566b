/*
 * Does the same pruning as AssetsCleanUp but under resourcepacks/Lazy Utilities/data. For each
 * namespace directory, it lists animmodels/animations/biped and deletes, with their contents, the
 * subfolders whose names are not in the given mod ID set.
 */
package con.sleys.net.addonloader.cleanup;

import con.sleys.net.addonloader.AddonLoaderMod;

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

public class DataCleanUp {

    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
    private static final Path dataBasePath = Paths.get("resourcepacks/Lazy Utilities/data");

    /**
 * Executes cleanup of unused directories in the data folder.
 */
public static void executeDataCleanup(Set<String> targetModIds) {
    LOGGER.info("[Epic Fight - Utilities / Cleaner - Data] Iniciando limpieza de assets...");
    // A missing data folder makes Files.list throw, and the outer catch prints the error, so the
    // method returns having deleted nothing.
    try (Stream<Path> assetDirs = Files.list(dataBasePath)) {
        assetDirs
                .filter(Files::isDirectory)
                .forEach(sourceModPath -> {
                    Path animationsPath = sourceModPath.resolve("animmodels/animations/biped");
                    // Namespaces without this subpath are skipped; if it is a file rather than a
                    // folder, Files.list fails and only that namespace is skipped.
                    if (!Files.exists(animationsPath)) {
                        return;
                    }
                    try (Stream<Path> modFolders = Files.list(animationsPath)) {
                        // For example, with targetModIds {epicfight}, biped/epicfight is kept and
                        // biped/other is deleted, while an empty set deletes every subfolder here.
                        // The set is built before deleting so the listing is complete first.
                        Set<Path> foldersToDelete = modFolders
                                .filter(Files::isDirectory)
                                .filter(targetModPath -> {
                                    String folderModId = targetModPath.getFileName().toString();
                                    return !targetModIds.contains(folderModId);
                                })
                                .collect(Collectors.toSet());
                        for (Path folder : foldersToDelete) {
                            try {
                                // deleteDirectory swallows per-file errors, so reaching the next
                                // log line does not mean the folder is gone.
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
     * Deletes a directory and all its contents.
     *
     * @param path The path of the directory to delete.
     * @throws IOException If the directory cannot be walked.
     */
    private static void deleteDirectory(Path path) throws IOException {
        if (Files.exists(path)) {
            // Reverse path order lists children before their parents, so each directory is empty
            // by the time it is deleted.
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
