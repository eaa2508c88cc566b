package con.sleys.net.savemyassets.utilities;

import con.sleys.net.savemyassets.SaveMyAssetsMod;
import con.sleys.net.savemyassets.assetsmanager.ServerAssetsPack;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.flag.FeatureFlagSet;

public class ServerPackFinder implements RepositorySource {
    private final File assetsFolder;

    /**
     * The folder is not validated here. It is checked on each discovery call.
     */
    public ServerPackFinder(File assetsFolder) {
        this.assetsFolder = assetsFolder;
    }

    /**
     * Each call builds a new Pack. Its supplier ignores the requested id and opens a fresh
     * ServerAssetsPack over the same folder every time resources are requested.
     */
    @Override
    public void m_7686_(Consumer<Pack> packConsumer) {
        // A pack is offered only when the folder exists and is a directory. Otherwise the consumer
        // receives nothing and only a warning is logged.
        if (this.assetsFolder.exists() && this.assetsFolder.isDirectory()) {
            // Definir metadatos del paquete
            Pack.Info packInfo = new Pack.Info(
                Component.m_237113_("Lazy Datapacks Folder"),
                15, // Formato del paquete
                FeatureFlagSet.m_246902_()
            );

            // Crear el paquete con ServerAssetsPack como proveedor de recursos
            Pack pack = Pack.m_245512_(
                "lazy_datapacks",                     // ID único del paquete
                Component.m_237113_("Lazy Datapacks"), // Nombre visible
                true,                                  // Paquete obligatorio
                (id) -> new ServerAssetsPack(this.assetsFolder), // Proveedor de recursos
                packInfo,                              // Metadatos del paquete
                PackType.SERVER_DATA,                  // Tipo de datos (servidor)
                Pack.Position.TOP,                     // Posición en la lista
                false,                                 // Posición no fija
                PackSource.f_10528_                     // Fuente integrada
            );

            packConsumer.accept(pack);
        } else {
            SaveMyAssetsMod.LOGGER.warn("La carpeta 'lazy_datapacks' no existe o no es un directorio válido.");
        }
    }
}
