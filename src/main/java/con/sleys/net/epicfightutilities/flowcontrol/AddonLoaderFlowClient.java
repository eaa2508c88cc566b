/*
 * Runs the addon extraction pipeline once during common setup on the client. It first prepares the
 * folders, icon and pack metadata, then asks AssetRequestManager for requested source-to-target
 * pairs; when there are none it triggers cleanup and stops. For each pair it runs a fresh
 * AddonLoaderClient, the animation extractor, the client indexer, cleanup and the bad-file check,
 * in that order. The outcome is published through the static flags
 * EpicFightUtilitiesVariables.FinalProcess and FinalProcessFail. ReRun repeats the same steps on
 * demand.
 */
package con.sleys.net.epicfightutilities.flowcontrol;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.extractor.AddonLoaderClient;
import con.sleys.net.epicfightutilities.extractor.AnimationExtractor;
import con.sleys.net.epicfightutilities.fixer.BadFileDetector;
import con.sleys.net.epicfightutilities.indexer.AddonIndexerBase;
import con.sleys.net.epicfightutilities.indexer.AddonIndexerFactory;
import con.sleys.net.epicfightutilities.network.AssetRequestManager;
import con.sleys.net.epicfightutilities.network.CleanUpManager;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;
import con.sleys.net.epicfightutilities.systemdir.DirsMaker;
import con.sleys.net.epicfightutilities.systemdir.IconMaker;
import con.sleys.net.epicfightutilities.systemdir.McMetaMaker;

import java.io.File;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Registered on the mod event bus, which is where FMLCommonSetupEvent is posted.
 */
@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AddonLoaderFlowClient {
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLoadComplete(FMLCommonSetupEvent event) {
        try {
            // Definir rutas
            File gameDir = new File(System.getProperty("user.dir"));
            // Both folders are relative paths resolved against the process working directory, the
            // same place gameDir points to, and every flow in this package uses these exact two
            // paths.
            File addonsDir = new File("mods/Lazy Utilities/epicfight");
            File cacheDir = new File("mods/Lazy Utilities/.epicfight");
            ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
            // Setup runs before the request check, so the folders, icon and pack metadata are
            // produced even when nothing is requested.
            DirsMaker.executeDirs(gameDir);
            IconMaker.iconMaker();
            McMetaMaker.executePackMcMeta();

            // Verificar si hay solicitudes antes de continuar con la extracción
            if (!AssetRequestManager.hasRequests()) {
                // On the empty path cleanup is still triggered, and the method returns without
                // touching either status flag.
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
                    AddonLoaderClient addonLoaderClient = new AddonLoaderClient();
                    addonLoaderClient.processRequest(sourceModId, targetModId, addonsDir);

                    // The extractor receives addonsDir and cacheDir after processRequest has run
                    // on addonsDir, and the indexer receives only cacheDir, so reordering these
                    // calls would hand a step its folders before the earlier step has run on them.
                    AnimationExtractor.executeProcessAddons(addonsDir, cacheDir, sourceModId, targetModId);
                    // A new indexer is fetched from the factory on every iteration, using the
                    // resource manager captured before the loop.
                    AddonIndexerBase indexer = AddonIndexerFactory.getClientIndexer(resourceManager);
                    indexer.executeAddonsIndex(cacheDir, sourceModId, targetModId);
                    // Cleanup and BadFileDetector run after every pair, not once after the loop;
                    // with three requested pairs each runs three times.
                    CleanUpManager.triggerCleanup();
                    BadFileDetector.triggerFind();
                }

                // Set only after every pair finished without an exception; an empty-request run
                // returns earlier and leaves it unchanged.
                EpicFightUtilitiesVariables.FinalProcess = true;
            }
        } catch (Exception e) {
            // Any exception from setup or from a pair stops the remaining pairs; only its message
            // is logged, FinalProcessFail is set, and FinalProcess keeps whatever value it had.
            EpicFightUtilitiesMod.LOGGER.error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: " + e.getMessage());
            EpicFightUtilitiesVariables.FinalProcessFail = true;
        }
    }

    /**
     * Repeats the setup-time flow line for line so it can be started again outside the event; any
     * change to onLoadComplete must be mirrored here to keep both runs equal.
     */
    public class ReRun {
        @OnlyIn(Dist.CLIENT)
        public static void executeRerunInstance() {
            try {
                // Definir rutas
                File gameDir = new File(System.getProperty("user.dir"));
                File addonsDir = new File("mods/Lazy Utilities/epicfight");
                File cacheDir = new File("mods/Lazy Utilities/.epicfight");
                ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
                DirsMaker.executeDirs(gameDir);
                IconMaker.iconMaker();
                McMetaMaker.executePackMcMeta();

                // Verificar si hay solicitudes antes de continuar con la extracción
                if (!AssetRequestManager.hasRequests()) {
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
                        AddonLoaderClient addonLoaderClient = new AddonLoaderClient();
                        addonLoaderClient.processRequest(sourceModId, targetModId, addonsDir);

                        AnimationExtractor.executeProcessAddons(addonsDir, cacheDir, sourceModId, targetModId);
                        AddonIndexerBase indexer = AddonIndexerFactory.getClientIndexer(resourceManager);
                        indexer.executeAddonsIndex(cacheDir, sourceModId, targetModId);
                        CleanUpManager.triggerCleanup();
                        BadFileDetector.triggerFind();
                    }

                    // As in onLoadComplete, set only when all pairs complete; a rerun that fails
                    // sets FinalProcessFail but does not clear an earlier FinalProcess.
                    EpicFightUtilitiesVariables.FinalProcess = true;
                }
            } catch (Exception e) {
                EpicFightUtilitiesMod.LOGGER.error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: " + e.getMessage());
                EpicFightUtilitiesVariables.FinalProcessFail = true;
            }
        }
    }
}
