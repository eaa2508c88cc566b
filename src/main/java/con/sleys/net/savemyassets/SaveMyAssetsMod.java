/*
 * Entry point for the save_my_assets mod. During mod construction it reads or creates an early
 * JSON config and copies three of its flags into the static LocalCommunicator fields. Later
 * pack-finder events use those flags to decide whether to add lazy_datapacks and
 * lazy_resourcepacks as pack sources. The config listener must run before the finder listeners, or
 * the finders see the defaults declared in LocalCommunicator. Each folder is created with its data
 * or assets subfolder before it is registered.
 */
package con.sleys.net.savemyassets;

import con.sleys.net.lazyutilities.config.EarlyLazyUtilitiesConfigFile;
import con.sleys.net.lazyutilities.config.EarlyLazyUtilitiesConfigLoader;
import con.sleys.net.savemyassets.utilities.DataPackFinder;
import con.sleys.net.savemyassets.utilities.ResourcePackFinder;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.server.packs.PackType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLConstructModEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(SaveMyAssetsMod.MODID)
public class SaveMyAssetsMod {
    public static final Logger LOGGER = LogManager.getLogger(SaveMyAssetsMod.class);
    public static final String MODID = "save_my_assets";

    private final boolean LocalBlocker = true;

    public SaveMyAssetsMod() {
        LOGGER.info("[Lazy Utilities] Hola Mundo! Soy Save My Assets!");

        // Also registers this instance on the Forge game bus; the three listeners below go on the
        // mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);

        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Forge dispatches each listener by its parameter type, so both finder methods receive
        // every AddPackFindersEvent and each filters by pack type itself.
        bus.addListener(this::ExecuteEarlyConfigSystem);
        bus.addListener(this::AddDatapackFinder);
        bus.addListener(this::AddResourcepackFinder);
    }

    /**
     * Creates baseDir and its subfolder with mkdirs; logs info if either was created, warns if
     * either still does not exist afterwards, and logs nothing when both already existed.
     */
    private void createDirWithSub(Path baseDir, String subFolderName) {
        File base = baseDir.toFile();
        File sub = new File(base, subFolderName);

        boolean createdBase = false;
        boolean createdSub = false;

        if (!base.exists()) {
            createdBase = base.mkdirs();
        }

        if (!sub.exists()) {
            createdSub = sub.mkdirs();
        }

        if (createdBase || createdSub) {
            LOGGER.info("[Save My Assets] Carpeta '{}' creada con subcarpeta '{}'.", base.getName(), subFolderName);
        } else if (!base.exists() || !sub.exists()) {
            LOGGER.warn("[Save My Assets] No se pudo crear la carpeta '{}' o la subcarpeta '{}'.", base.getName(), subFolderName);
        }
    }

    public void ExecuteEarlyConfigSystem(FMLConstructModEvent event) {
        LOGGER.warn("[Save My Assets] Intentando crear configuracion temprana");

        Path configPath = FMLPaths.CONFIGDIR.get().resolve("lazy_utilities-common.early.json");

        File configFile = configPath.toFile();

        EarlyLazyUtilitiesConfigFile config;

        // A missing file yields a default-constructed config that also writes itself out, while an
        // existing one is parsed by EarlyLazyUtilitiesConfigLoader.
        if (!configFile.exists()) {
            config = new EarlyLazyUtilitiesConfigFile();
            config.generateConfigFileIfNotExists(configPath);
        } else {
            config = EarlyLazyUtilitiesConfigLoader.loadConfig(configFile);
        }

        // Copied into statics because the finder listeners run later as separate calls and read
        // these fields, not the config object.
        LocalCommunicator.TransfererAllowResourcepackFolder = config.AllowResourcepackFolder;
        LocalCommunicator.TransfererAllowDatapackFolder = config.AllowDatapackFolder;
        LocalCommunicator.TransfererOnlyDatapacksFolderForServerSide = config.OnlyDatapacksFolderForServerSide;
    }

    public void AddDatapackFinder(AddPackFindersEvent event) {
        if(LocalCommunicator.TransfererAllowDatapackFolder) {
            // This log prints on every AddPackFindersEvent while the flag is on, before the
            // pack-type check narrows the work to server data.
            LOGGER.info("[Save My Assets] Registrando Datapack Pack Finder, " +
                    "Porque esta configurado como: " + LocalCommunicator.TransfererAllowDatapackFolder);
            if (event.getPackType() == PackType.SERVER_DATA) {
                Path gameDir = FMLPaths.GAMEDIR.get();
                // Creating the folder first means the existence check below fails only if mkdirs
                // could not create it.
                createDirWithSub(gameDir.resolve("lazy_datapacks"), "data");
                File DatapackAssetsFolder = new File(FMLPaths.GAMEDIR.get().toFile(), "lazy_datapacks");
                if (DatapackAssetsFolder.exists()) {
                    LOGGER.info("[Save My Assets] A\u00f1adiendo Datapack Folder");
                    event.addRepositorySource(new DataPackFinder(DatapackAssetsFolder));
                } else {
                    LOGGER.warn("[Save My Assets] La carpeta 'lazy_datapacks' no existe.");
                }
            }
        } else {
            LOGGER.info("[Save My Assets] Impedido el registro del Datapack Pack Finder, " +
                    "Porque esta configurado como: " + LocalCommunicator.TransfererAllowDatapackFolder);
        }
    }

    public void AddResourcepackFinder(AddPackFindersEvent event) {
        if(LocalCommunicator.TransfererAllowResourcepackFolder) {
            LOGGER.info("[Save My Assets] Registrando Reourcepack Pack Finder, " +
                    "Porque esta configurado como: " + LocalCommunicator.TransfererAllowResourcepackFolder);
            // Only client resource events register the resource folder; other pack types pass
            // through without action.
            if (event.getPackType() == PackType.CLIENT_RESOURCES) {
                Path gameDir = FMLPaths.GAMEDIR.get();
                createDirWithSub(gameDir.resolve("lazy_resourcepacks"), "assets");

                // Unless the config limits the datapack folder to the server side, client resource
                // loading also ensures lazy_datapacks/data exists.
                if(!LocalCommunicator.TransfererOnlyDatapacksFolderForServerSide) {
                    createDirWithSub(gameDir.resolve("lazy_datapacks"), "data");
                }

                File ResourcepackAssetsFolder = new File(FMLPaths.GAMEDIR.get().toFile(), "lazy_resourcepacks");
                if (ResourcepackAssetsFolder.exists()) {
                    LOGGER.info("[Save My Assets] Carpeta 'lazy_resourcepacks' creada exitosamente!");
                    event.addRepositorySource(new ResourcePackFinder(ResourcepackAssetsFolder));
                } else {
                    LOGGER.warn("[Save My Assets] La carpeta 'lazy_resourcepacks' no existe.");
                }
            }
        } else {
            LOGGER.info("[Save My Assets] Impedido el registro del Resourcepack Pack Finder, " +
                    "Porque esta configurado como: " + LocalCommunicator.TransfererAllowResourcepackFolder);
        }
    }

    public class LocalCommunicator {
        /**
         * Defaults used until ExecuteEarlyConfigSystem overwrites them from the config.
         */
        public static boolean TransfererAllowResourcepackFolder = true;
        public static boolean TransfererAllowDatapackFolder = true;
        public static boolean TransfererOnlyDatapacksFolderForServerSide = false;
    }
}
