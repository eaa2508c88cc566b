package con.sleys.lazyutilities.packers.register;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.packers.lecter.LazyUtilitiesAssetsAccessor;
import con.sleys.lazyutilities.utilities.FileReadUtilities;

import java.io.File;
import java.io.IOException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

import org.jetbrains.annotations.NotNull;

/**
 * Subscribes on the mod bus. AddPackFindersEvent fires once per pack type, so each finder class
 * returns early for every type but its own.
 */
@Mod.EventBusSubscriber(modid = "lazy_utilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class LazyUtilitiesAssetsAccessorFinder {
    // Función estática para agregar los paquetes de recursos (Asset) a Forge
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {

        // Filtrar eventos no relacionados con recursos de cliente (assets)
        if (event.getPackType() != PackType.CLIENT_RESOURCES) {
            return;
        }

        // Directorio en el que se buscarán los paquetes de recursos (assets) externos
        // Formato: lazy_utilities/global/resourcepacks
        // Ejemplo: lazy_utilities/global/resourcepacks/mi_paquete_culpable.zip
        File folder = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/global/resourcepacks").toFile();

        // A missing folder is only logged. It is not created, so no external resource packs load
        // until it exists.
        if (!folder.exists() || !folder.isDirectory()) {
            LazyUtilitiesMod.LOGGER.warn("[Lazy Utilities -/- Asset Finder] Directorio no encontrado: {}", folder.getAbsolutePath());
            return;
        }

        // An empty folder gives an empty array and adds nothing. A null result means the listing
        // itself failed.
        File[] files = folder.listFiles();

        if (files == null) {
            LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Asset Finder] Error al listar archivos en {}", folder.getAbsolutePath());
            return;
        }

        // Procesar cada archivo en el directorio de recursos
        for (File file : files) {

            // Omitir directorios y solo procesar archivos (por ejemplo, paquetes de recursos en formato ZIP o JAR)
            if (!file.isFile()) {
                // Folders are skipped, so only packed files reach the accessor. An unpacked pack
                // directory is never registered.
                continue;
            }

            // Each file has its own try, so one unreadable file is logged and the remaining files
            // still register.
            try {
                // Procesar el nombre del archivo para limpiarlo y generar un nombre legible similar al de los mods
                String packName = FileReadUtilities.processFileName(file);

                // Crear un objeto Pack para registrar este recurso en el juego
                Pack pack = Pack.m_245429_(
                        // ID interno del paquete (único para cada archivo)
                        "external:" + file.getName(),

                        // Nombre visible del paquete (estilo DLC), en formato legible
                        Component.m_237113_(packName).m_130944_(
                                ChatFormatting.LIGHT_PURPLE,    // Color morado para el texto del paquete
                                ChatFormatting.BOLD             // Texto en negrita para que sea más destacado
                        ),

                        // Indica que el paquete debe estar siempre activo
                        true,

                        // Finder para acceder al recurso desde el archivo (crear el contenedor para el recurso)
                        finderLazyUtilitiesAssetsEventType(file),

                        // Tipo de contenido: recursos de cliente (Client Resources)
                        event.getPackType(),

                        // Posición del paquete en el orden de carga de recursos (al tope)
                        Pack.Position.TOP,

                        // Fuente del paquete (igual que otros recursos del juego)
                        PackSource.f_10528_
                );

                // A null Pack is dropped without a log line. Each file gets its own repository
                // source, which always offers the same Pack instance.
                if (pack != null) {

                    // Registrar este paquete en la lista de recursos del juego
                    event.addRepositorySource(c -> c.accept(pack));

                    // Log de éxito: El paquete se registró correctamente
                    LazyUtilitiesMod.LOGGER.info("[Lazy Utilities -/- Asset Finder] Paquete registrado exitosamente: {}", file.getName());
                }

            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Asset Finder] Fallo al registrar recursos: {}", file.getName(), e);
            }

        }

    }

    // Crear un contenedor para el recurso a partir de un archivo ZIP o JAR
    private static Pack.@NotNull ResourcesSupplier finderLazyUtilitiesAssetsEventType(File file) {

        // Retornar la función que proporcionará el contenedor del recurso
        return path -> {

            // The accessor is built each time the supplier is called, not when the supplier is
            // created. The path argument is ignored and the captured file is always used. An
            // IOException becomes an unchecked exception that names the file.
            try {

                // Crear un objeto LazyUtilitiesAssetsAccessor para encapsular el recurso
                return new LazyUtilitiesAssetsAccessor(file);

            } catch (IOException e) {

                // Si ocurre un error, lanzamos una excepción en tiempo de ejecución
                throw new RuntimeException("[Lazy Utilities -/- Asset Finder] Fallo el intento de registrar los recursos para: " + file.getName(), e);

            }

        };

    }

}
