/*
 * Command-driven server version of the extraction pipeline, taking the server and its resource
 * manager from the command source instead of a startup event. Progress is written to the server
 * log at each stage rather than to the player. For each pair the steps are the loader, the shared
 * animation extractor, the server indexer and cleanup. Requests are read with AddonLoaderClient,
 * the same loader class the client flows use. It sets no status flags and starts no resource
 * reload.
 */
package con.sleys.net.epicfightutilities.flowcontrol;

import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.extractor.AddonLoaderClient;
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

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class AddonLoaderFlowServerDepurated {
    /**
     * Present only in the dedicated-server distribution, so callers on a client build cannot reach
     * it.
     */
    @OnlyIn(Dist.DEDICATED_SERVER)
    public static void executeLoader(CommandContext<CommandSourceStack> context, Player entity) {
        try {
            // The server comes from the command source, so this must run from a command executed
            // on a server; its resource manager is taken once and shared by all pairs.
            MinecraftServer server = context.getSource().m_81377_();
            ResourceManager resourceManager = server.m_177941_();
            // Definir rutas
            File gameDir = new File(System.getProperty("user.dir"));
            File addonsDir = new File("mods/Lazy Utilities/epicfight");
            File cacheDir = new File("mods/Lazy Utilities/.epicfight");
            EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Checking routes");
            DirsMaker.executeDirs(gameDir);
            IconMaker.iconMaker();
            McMetaMaker.executePackMcMeta();

            // Verificar si hay solicitudes antes de continuar con la extracción
            if (!AssetRequestManager.hasRequests()) {
                // An empty request set logs a warning, runs cleanup and returns before any
                // per-pair lines are written.
                EpicFightUtilitiesMod.LOGGER.warn("[Lazy Utilities] There are no pull requests for Epic Fight - Utilities, The process is ignored");
                CleanUpManager.triggerCleanup();
                return;
            }

            // Ejecutar el proceso de extracción si hay solicitudes
            if (AssetRequestManager.hasRequests()) {
                Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();
                EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Requests detected, initializing");

                // Each pair writes eight info lines, so three pairs add twenty-four lines after
                // the two written before the loop.
                for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
                    String sourceModId = entry.getKey();
                    String targetModId = entry.getValue();
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] The mod: " + sourceModId + ", requests access to: " + targetModId);
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Initializing Reading");
                    // Lógica de extracción para cada par de mods
                    AddonLoaderClient addonLoaderClient = new AddonLoaderClient();
                    addonLoaderClient.processRequest(sourceModId, targetModId, addonsDir);
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Done...");
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Initializing Extraction");
                    AnimationExtractor.executeProcessAddons(addonsDir, cacheDir, sourceModId, targetModId);
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Done...");
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Initializing Indexing");
                    // Same factory call as the startup server flow, so both get their indexer the
                    // same way from the same kind of resource manager.
                    AddonIndexerBase indexer = AddonIndexerFactory.getServerIndexer(resourceManager);
                    indexer.executeAddonsIndex(cacheDir, sourceModId, targetModId);
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Done...");
                    EpicFightUtilitiesMod.LOGGER.info("[Lazy Utilities] Ending process");
                    CleanUpManager.triggerCleanup();
                }
            }
        } catch (Exception e) {
            // A failure stops the remaining pairs; the last info line before the error shows which
            // pair and stage were running.
            EpicFightUtilitiesMod.LOGGER.error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: " + e.getMessage());
        }
    }
}
