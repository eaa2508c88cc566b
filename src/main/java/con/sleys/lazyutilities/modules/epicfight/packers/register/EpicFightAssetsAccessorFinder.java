/*
 * Registers each zip or jar placed in the game's lazy_utilities/epicfight folder as a pack when
 * Forge asks for pack finders. Dedicated servers add these packs only to server data, and other
 * environments add them only to client resources. The mod id read from each file decides the
 * namespace: zip files become redirecting packs served under redirected_<modid>, and jar files
 * become plain packs under <modid>. Each pack gets a supplier that builds a new accessor every
 * time it is called.
 */
package con.sleys.lazyutilities.modules.epicfight.packers.register;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.modules.epicfight.packers.lecter.EpicFightAssetsAccessor;
import con.sleys.lazyutilities.modules.epicfight.packers.lecter.EpicFightAssetsRedirector;
import con.sleys.lazyutilities.utilities.FileReadUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.jetbrains.annotations.NotNull;

public class EpicFightAssetsAccessorFinder {

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // The event fires for each pack type; returning early for the other type keeps each file
        // from being registered twice.
        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            if (event.getPackType() != PackType.SERVER_DATA) return;
        } else {
            if (event.getPackType() != PackType.CLIENT_RESOURCES) return;
        }

        // The folder sits under the game directory, e.g. <gamedir>/lazy_utilities/epicfight; a
        // missing folder only logs a warning.
        File folder = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/epicfight").toFile();

        if (!folder.exists() || !folder.isDirectory()) {
            LazyUtilitiesMod.LOGGER.warn("[LZM: Epic Fight] Directorio no encontrado: {}", folder.getAbsolutePath());
            return;
        }

        File[] files = folder.listFiles();

        // Maneja casos en los que listFiles devuelve null
        if (files == null) {
            LazyUtilitiesMod.LOGGER.error("[LZM: Epic Fight] Error al listar archivos en {}", folder.getAbsolutePath());
            return;
        }

        for (File file : files) {
            // Subfolders are skipped, so only files directly in the folder count; files with other
            // extensions pass this check but match neither branch below.
            if (!file.isFile()) continue;

            String fileModId = FileReadUtilities.extractFileModId(file);

            // Without a mod id there is no namespace to serve, so the file is skipped with a
            // warning.
            if (fileModId == null) {
                LazyUtilitiesMod.LOGGER.warn("[LZM: Epic Fight] No se pudo extraer DomainSpace de: {}", file.getName());
            } else {
                LazyUtilitiesMod.LOGGER.debug("[LZM: Epic Fight] El dominio del archivo: {} es {}", file.getName(), fileModId);

                try {
                    String packName = FileReadUtilities.processFileName(file);

                    // Zip files are redirected: a mod id foo is served as redirected_foo, read
                    // from assets/foo, and shown with a blue name.
                    if (file.getName().endsWith(".zip")) {
                        Pack.ResourcesSupplier supplier = finderEpicFightEventType(file, fileModId, FinderMethod.REDIRECT);

                        // The pack id is external: plus the file name, e.g. external:foo.zip.
                        Pack pack = Pack.m_245429_(
                                "external:" + file.getName(),
                                Component.m_237113_(packName).m_130944_(ChatFormatting.BLUE, ChatFormatting.BOLD),
                                true,
                                supplier,
                                event.getPackType(),
                                Pack.Position.TOP,
                                PackSource.f_10528_
                        );

                        // A null pack is skipped without the success log.
                        if (pack != null) {
                            event.addRepositorySource(c -> c.accept(pack));
                            LazyUtilitiesMod.LOGGER.info("[LZM: Epic Fight] Paquete redireccionado exitosamente: {}", file.getName());
                        }
                    } else if (file.getName().endsWith(".jar")) {
                        // Jar files are served as they are under their own mod id and shown in
                        // aqua.
                        Pack.ResourcesSupplier supplier = finderEpicFightEventType(file, fileModId, FinderMethod.REGISTER);

                        Pack pack = Pack.m_245429_(
                                "external:" + file.getName(),
                                Component.m_237113_(packName).m_130944_(ChatFormatting.AQUA, ChatFormatting.BOLD),
                                true,
                                supplier,
                                event.getPackType(),
                                Pack.Position.TOP,
                                PackSource.f_10528_
                        );

                        if (pack != null) {
                            event.addRepositorySource(c -> c.accept(pack));
                            LazyUtilitiesMod.LOGGER.info("[LZM: Epic Fight] Paquete registrado exitosamente: {}", file.getName());
                        }
                    }
                } catch (Exception e) {
                    // A failure for one file is logged, and the loop moves on to the next file.
                    LazyUtilitiesMod.LOGGER.error("[LZM: Epic Fight] Fallo al registrar datos: {}", file.getName(), e);
                }
            }
        }
    }

    /**
     * Returns a supplier rather than an accessor, so each call opens its own file system, which
     * whoever receives the accessor must close; the path argument is ignored.
     */
    private static Pack.@NotNull ResourcesSupplier finderEpicFightEventType(File file, String fileModId, FinderMethod type) {
        if (type == FinderMethod.REDIRECT) {
            // Map.of gives one immutable entry, which is the single entry the redirector's
            // constructor reads.
            Map<String, String> redirects = Map.of("redirected_" + fileModId, fileModId);

            return path -> {
                try {
                    return new EpicFightAssetsRedirector(file, redirects);
                } catch (IOException e) {
                    // The supplier cannot throw IOException, so a missing pack.mcmeta or an
                    // unreadable archive surfaces as a RuntimeException when the pack is opened.
                    throw new RuntimeException("[LZM: Epic Fight] Fallo el intento de redireccionar los activos para: " + file.getName(), e);
                }
            };
        }

        return path -> {
            try {
                return new EpicFightAssetsAccessor(file, fileModId);
            } catch (IOException e) {
                throw new RuntimeException("[LZM: Epic Fight] Fallo el intento de registrar los activos para: " + file.getName(), e);
            }
        };
    }

    /**
     * Chooses between the redirecting and the plain accessor; any value other than REDIRECT gives
     * the plain one.
     */
    public enum FinderMethod {
        REDIRECT, REGISTER
    }

}
