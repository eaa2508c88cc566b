package con.sleys.lazyutilities.packers.register;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.packers.lecter.LazyUtilitiesDataAccessor;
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
 * Same mod-bus subscription as the asset finder, but this class reacts only to the SERVER_DATA
 * pass of the event.
 */
@Mod.EventBusSubscriber(modid = "lazy_utilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class LazyUtilitiesDataAccessorFinder {
    // Función estática para agregar los paquetes de recursos (datapacks) a Forge
    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {

        // Filtrar eventos no relacionados con recursos del servidor (datapacks)
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }

        // Directorio en el que se buscarán los datapacks externos
        // Formato: lazy_utilities/global/datapacks
        // Ejemplo: lazy_utilities/global/datapacks/quest_item.zip
        File folder = FMLPaths.GAMEDIR.get().resolve("lazy_utilities/global/datapacks").toFile();

        // A missing folder only causes a warning. Nothing is created and no datapacks are added.
        if (!folder.exists() || !folder.isDirectory()) {
            LazyUtilitiesMod.LOGGER.warn("[Lazy Utilities -/- Data Finder] Directorio no encontrado: {}", folder.getAbsolutePath());
            return;
        }

        // A null from listFiles signals a listing failure. An empty folder simply gives no
        // iterations.
        File[] files = folder.listFiles();

        if (files == null) {
            LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Data Finder] Error al listar archivos en {}", folder.getAbsolutePath());
            return;
        }

        // Procesar cada archivo en el directorio de datapacks
        for (File file : files) {

            // Omitir directorios y solo procesar archivos (por ejemplo, datapacks en formato ZIP o JAR)
            if (!file.isFile()) {
                // Only regular files go on, so unzipped datapack folders are ignored.
                continue;
            }

            // Failures are contained per file, so one bad archive does not stop the others from
            // registering.
            try {
                // Procesar el nombre del archivo para limpiarlo y generar un nombre legible similar al de los mods
                String packName = FileReadUtilities.processFileName(file);

                // Crear un objeto Pack para registrar este recurso en el juego
                Pack pack = Pack.m_245429_(
                        // ID interno del paquete (único para cada archivo)
                        "§6external:" + file.getName(),

                        // Nombre visible del paquete (estilo DLC), en formato legible
                        Component.m_237113_(packName).m_130944_(
                                ChatFormatting.GOLD,            // Color oro para el texto del paquete
                                ChatFormatting.BOLD             // Texto en negrita para que sea más destacado
                        ),

                        // Indica que el paquete debe estar siempre activo
                        true,

                        // Finder para acceder al recurso desde el archivo (crear el contenedor para el recurso)
                        finderLazyUtilitiesDataEventType(file),

                        // Tipo de contenido: recursos de servidor (Server Data)
                        event.getPackType(),

                        // Posición del paquete en el orden de carga de recursos (al tope)
                        Pack.Position.TOP,

                        // Fuente del paquete (igual que otros recursos del juego)
                        PackSource.f_10528_
                );

                // A null Pack is skipped silently. Each file registers a separate repository
                // source that returns the same Pack.
                if (pack != null) {

                    // Registrar este paquete en la lista de recursos del juego
                    event.addRepositorySource(c -> c.accept(pack));

                    // Log de éxito: El paquete se registró correctamente
                    LazyUtilitiesMod.LOGGER.info("[Lazy Utilities -/- Data Finder] Paquete registrado exitosamente: {}", file.getName());
                }

            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("[Lazy Utilities -/- Data Finder] Fallo al registrar datos: {}", file.getName(), e);
            }

        }

    }

    // Crear un contenedor para el recurso a partir de un archivo ZIP o JAR
    private static Pack.@NotNull ResourcesSupplier finderLazyUtilitiesDataEventType(File file) {

        // Retornar la función que proporcionará el contenedor del recurso
        return path -> {

            // Runs lazily each time the supplier is invoked and ignores the path argument. An
            // IOException is rethrown unchecked with the file name.
            try {

                // Crear un objeto LazyUtilitiesDataAccessor para encapsular el recurso
                return new LazyUtilitiesDataAccessor(file);

            } catch (IOException e) {

                // Si ocurre un error, lanzamos una excepción en tiempo de ejecución
                throw new RuntimeException("[Lazy Utilities -/- Data Finder] Fallo el intento de registrar los datos para: " + file.getName(), e);

            }

        };

    }

}
