/*
 * Runs the same extraction pipeline as the client setup flow, but on a dedicated server as it
 * starts. It subscribes on the Forge bus, where ServerStartingEvent is posted, and takes the
 * resource manager from the starting server. For each requested pair it runs AddonLoaderServer,
 * the shared animation extractor, the server indexer and cleanup. It sets no status flags and runs
 * no bad-file check.
 */
package con.sleys.net.epicfightutilities.flowcontrol;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.extractor.AddonLoaderServer;
import con.sleys.net.epicfightutilities.extractor.AnimationExtractor;
import con.sleys.net.epicfightutilities.indexer.AddonIndexerBase;
import con.sleys.net.epicfightutilities.indexer.AddonIndexerFactory;
import con.sleys.net.epicfightutilities.network.AssetRequestManager;
import con.sleys.net.epicfightutilities.network.CleanUpManager;
import con.sleys.net.epicfightutilities.systemdir.DirsMaker;
import con.sleys.net.epicfightutilities.systemdir.IconMaker;
import con.sleys.net.epicfightutilities.systemdir.McMetaMaker;

import java.io.File;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge bus rather than the mod bus, because ServerStartingEvent is a game event.
 */
@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddonLoaderFlowServer {
    /**
     * Stripped outside the dedicated-server distribution, so an integrated server inside a client
     * game does not run this handler.
     */
    @OnlyIn(Dist.DEDICATED_SERVER)
    @SubscribeEvent
    public static void onLoadComplete(ServerStartingEvent event) {
        try {
            // Definir rutas
            MinecraftServer server = event.getServer();
            // Read from the event's server before the folders are prepared, then passed to
            // getServerIndexer for every pair.
            ResourceManager resourceManager = server.m_177941_();
            File gameDir = new File(System.getProperty("user.dir"));
            File addonsDir = new File("mods/Lazy Utilities/epicfight");
            File cacheDir = new File("mods/Lazy Utilities/.epicfight");
            DirsMaker.executeDirs(gameDir);
            IconMaker.iconMaker();
            McMetaMaker.executePackMcMeta();

            // Verificar si hay solicitudes antes de continuar con la extracción
            if (!AssetRequestManager.hasRequests()) {
                // With no requests only a warning is logged and cleanup runs; no status flag is
                // touched.
                EpicFightUtilitiesMod.LOGGER.warn("[Lazy Utilities] No hay solicitudes de extracción de Epic Fight - Utilities, Se ignora el proceso");
                CleanUpManager.triggerCleanup();
                return;
            }

            // Ejecutar el proceso de extracción si hay solicitudes
            if (AssetRequestManager.hasRequests()) {
                Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();

                EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Mods que solicitaron extracción: " + requestedMods);
                for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
                    String sourceModId = entry.getKey();
                    String targetModId = entry.getValue();
                    // Lógica de extracción para cada par de mods
                    AddonLoaderServer addonLoaderServer = new AddonLoaderServer();
                    addonLoaderServer.processRequest(sourceModId, targetModId, addonsDir);

                    AnimationExtractor.executeProcessAddons(addonsDir, cacheDir, sourceModId, targetModId);
                    // The server indexer is created per pair from the same resource manager, where
                    // the client flows call getClientIndexer.
                    AddonIndexerBase indexer = AddonIndexerFactory.getServerIndexer(resourceManager);
                    indexer.executeAddonsIndex(cacheDir, sourceModId, targetModId);
                    CleanUpManager.triggerCleanup();
                }
            }
        } catch (Exception e) {
            // Any exception ends the remaining pairs and is only logged with its message.
            EpicFightUtilitiesMod.LOGGER.error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: " + e.getMessage());
        }
    }
}
