/*
 * Deletes zero-byte files from the animation folders of a resource pack assets tree and records
 * how many were removed in shared flags. triggerFind runs only when AssetRequestManager holds
 * requests. It resets the flags, collects the requested target mod ids from the request map's
 * values, and calls executeFileCheck outside a dedicated server. executeFileCheck walks
 * base/source mod/animmodels/animations/biped/mod id for each requested mod id, deletes empty
 * regular files, and then sets BadFileDetected and BadFileDetectedDeleted from the count.
 */
package con.sleys.net.epicfightutilities.fixer;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.network.AssetRequestManager;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BadFileDetector {

	public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);
	/**
	 * Relative to the working directory; replaced by newAssetsBasePath when the config setting
	 * asks for it.
	 */
	private static Path assetsBasePath = Paths.get("resourcepacks/Lazy Utilities/assets");
	private static Path newAssetsBasePath = Paths.get("lazy_resourcepacks/assets");
	
    /**
     * Shared count of deletions in the current check; a static field is used because the counting
     * happens inside lambdas, which cannot assign local variables.
     */
    private static int deletedCount = 0;
    
    public static void triggerFind() {
        if (!AssetRequestManager.hasRequests()) {
            return;
        }
        
        // The flags are cleared before the check, so a check skipped on a dedicated server leaves
        // them false and zero.
        EpicFightUtilitiesVariables.BadFileDetected = false;
        EpicFightUtilitiesVariables.BadFileDetectedDeleted = 0;

        // Only the map values are used, and duplicate target ids collapse into one set entry.
        Set<String> requestedTargetMods = AssetRequestManager.getRequestedMods().values().stream().collect(Collectors.toSet());

        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) {
        	executeFileCheck(requestedTargetMods);   
        }
    }
    
    public static void executeFileCheck(Set<String> targetModIds) {
        LOGGER.info("[Epic Fight - Utilities / File Checker] Iniciando verificación de archivos...");
        deletedCount = 0;

        // The switch is written into the static field, so later checks keep using the new path.
        if (LazyUtilitiesConfigFile.isReplaceResourcepack()) {
        	assetsBasePath = newAssetsBasePath;
        }
        
        try (Stream<Path> assetDirs = Files.list(assetsBasePath)) {
            assetDirs.filter(Files::isDirectory).forEach(sourceModPath -> {
                Path animationsPath = sourceModPath.resolve("animmodels/animations/biped");

                // Source mod folders without biped animations are skipped; this return only leaves
                // the lambda for this folder.
                if (!Files.exists(animationsPath)) {
                    return;
                }

                try (Stream<Path> modFolders = Files.list(animationsPath)) {
                    modFolders.filter(Files::isDirectory).forEach(modFolderPath -> {
                        String folderModId = modFolderPath.getFileName().toString();

                        // The folder name must equal a requested mod id exactly.
                        if (!targetModIds.contains(folderModId)) {
                            return;
                        }

                        try (Stream<Path> files = Files.walk(modFolderPath)) {
                            // Empty files are collected into a list first, so deletions happen
                            // after the walk stream has been read; a file whose size cannot be
                            // read is kept.
                            List<Path> emptyFiles = files
                                .filter(Files::isRegularFile)
                                .filter(path -> {
                                    try {
                                        return Files.size(path) == 0;
                                    } catch (IOException e) {
                                        LOGGER.error("Error verificando tamaño de archivo: " + path, e);
                                        return false;
                                    }
                                })
                                .collect(Collectors.toList());

                            for (Path emptyFile : emptyFiles) {
                                try {
                                    Files.delete(emptyFile);
                                    deletedCount++;
                                    LOGGER.warn("[Epic Fight - Utilities / File Checker] Archivo vacío eliminado: " + emptyFile.toString());
                                } catch (IOException e) {
                                    LOGGER.error("[Epic Fight - Utilities / File Checker] No se pudo eliminar archivo vacío: " + emptyFile, e);
                                }
                            }
                        } catch (IOException e) {
                            // An error in one mod folder is logged, and the remaining folders are
                            // still checked.
                            LOGGER.error("Error al explorar archivos en: " + modFolderPath, e);
                        }
                    });
                } catch (IOException e) {
                    LOGGER.error("Error al explorar carpetas de mod en: " + animationsPath, e);
                }
            });
        } catch (IOException e) {
            LOGGER.error("Error al listar directorios en assets base", e);
        }

        // Example: two deletions set BadFileDetected to true and BadFileDetectedDeleted to 2,
        // while no deletions set them to false and 0.
        if (deletedCount > 0) {
        	EpicFightUtilitiesVariables.BadFileDetected = true;
        	EpicFightUtilitiesVariables.BadFileDetectedDeleted = deletedCount;
        } else {
        	EpicFightUtilitiesVariables.BadFileDetected = false;
        	EpicFightUtilitiesVariables.BadFileDetectedDeleted = 0;
        }
    }

}
