/*
 * On the client, once mod loading completes, prepares the addon folders and pack files, then runs
 * read, extract, index and cleanup for each requested source-to-target mod pair. When nothing is
 * requested, only cleanup runs. Any exception in the chain is caught and logged, including the
 * duplicate-ID exception from AddonLoaderReader. The remaining pairs are then skipped, but loading
 * carries on.
 */
package con.sleys.net.addonloader.flowcontrol;

import con.sleys.net.addonloader.AddonLoaderMod;
import con.sleys.net.addonloader.extractor.AddonLoaderExtractor;
import con.sleys.net.addonloader.extractor.AddonLoaderReader;
import con.sleys.net.addonloader.indexer.AddonLoaderIndexer;
import con.sleys.net.addonloader.network.AssetRequestManager;
import con.sleys.net.addonloader.network.CleanUpManager;
import con.sleys.net.addonloader.systemdir.AddonLoaderDirs;
import con.sleys.net.addonloader.systemdir.AddonLoaderIcon;
import con.sleys.net.addonloader.systemdir.AddonLoaderMcMeta;

import java.io.File;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;

/**
 * Static handlers here are registered on the mod event bus, which is where FMLLoadCompleteEvent is
 * posted.
 */
@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AddonLoaderFlow {

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLoadComplete(FMLLoadCompleteEvent event) {
        try {
            File gameDir = new File(System.getProperty("user.dir"));
            // Relative paths resolve against the process working directory, the same directory
            // gameDir is built from. cacheDir is handed to both extraction and indexing.
            File addonsDir = new File("mods/Lazy Utilities/epicfight");
            File cacheDir = new File("mods/Lazy Utilities/.epicfight");
            ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
            // These setup steps run before the request check, so they happen even when there is
            // nothing to extract.
            AddonLoaderDirs.executeDirs(gameDir);
            AddonLoaderIcon.iconMaker();
            AddonLoaderMcMeta.executePackMcMeta();
            if (!AssetRequestManager.hasRequests()) {
                AddonLoaderMod.LOGGER
                        .warn("[Lazy Utilities] No hay solicitudes de extracción de Epic Fight - Utilities, Se ignora el proceso");
                CleanUpManager.triggerCleanup();
                return;
            }
            if (AssetRequestManager.hasRequests()) {
                Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();
                AddonLoaderMod.LOGGER.info("[Lazy Utilities] Mods que solicitaron extracción: " + requestedMods);
                // For each pair, reading, extraction, indexing and cleanup run in that order.
                // Cleanup runs inside the loop, once per pair, rather than once at the end.
                for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
                    String sourceModId = entry.getKey();
                    String targetModId = entry.getValue();
                    AddonLoaderReader.processRequest(sourceModId, targetModId, addonsDir);
                    AddonLoaderExtractor.executeProcessAddons(addonsDir, cacheDir, resourceManager, sourceModId,
                            targetModId);
                    AddonLoaderIndexer.executeAddonsIndex(cacheDir, resourceManager, sourceModId, targetModId);
                    CleanUpManager.triggerCleanup();
                }
            }
        } catch (Exception e) {
            // Only the message is logged; the stack trace is not.
            AddonLoaderMod.LOGGER
                    .error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: "
                            + e.getMessage());
        }
    }
}
