/*
 * Command-driven form of the load-complete pipeline, with the same folders, setup steps and
 * per-pair read, extract, index and cleanup. Each stage is announced to the player through
 * entity.m_5661_. Extraction goes through AddonLoaderExtractorDepurated with the command context
 * and the player. After all pairs, checkResourcePack decides whether to start a reload. Exceptions
 * are logged by message only, and the player gets no message about them.
 */
package con.sleys.net.addonloader.flowcontrol;

import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.addonloader.AddonLoaderMod;
import con.sleys.net.addonloader.extractor.AddonLoaderExtractorDepurated;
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
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class AddonLoaderFlowDepurated {
    /**
     * Needs a non-null entity, which receives every status line, and a context, which is passed to
     * extraction and to the resource pack check.
     */
    @OnlyIn(Dist.CLIENT)
    public static void executeLoader(CommandContext<CommandSourceStack> context, Player entity) {
        try {
            File gameDir = new File(System.getProperty("user.dir"));
            File addonsDir = new File("mods/Lazy Utilities/epicfight");
            File cacheDir = new File("mods/Lazy Utilities/.epicfight");
            ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
            entity.m_5661_(Component.m_237113_(
                    "§b[Lazy Utilities] Checking routes"), false);
            AddonLoaderDirs.executeDirs(gameDir);
            AddonLoaderIcon.iconMaker();
            AddonLoaderMcMeta.executePackMcMeta();
            // With no requests, the method returns before checkResourcePack, so no reload is
            // offered.
            if (!AssetRequestManager.hasRequests()) {
                entity.m_5661_(Component.m_237113_(
                        "§c[Lazy Utilities] There are no pull requests for Epic Fight - Utilities, The process is ignored"), false);
                CleanUpManager.triggerCleanup();
                return;
            }
            if (AssetRequestManager.hasRequests()) {
                Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();
                entity.m_5661_(Component.m_237113_(
                        "§a[Lazy Utilities] Requests detected, initializing"), false);
                // The five status phases below repeat for every requested pair, so several pairs
                // produce several full rounds of messages.
                for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
                    String sourceModId = entry.getKey();
                    String targetModId = entry.getValue();
                    entity.m_5661_(Component.m_237113_(
                            "§b[Lazy Utilities] The mod: " + sourceModId + ", requests access to: " + targetModId), false);
                    entity.m_5661_(Component.m_237113_(
                            "§b[Lazy Utilities] Initializing Reading"), false);
                    // A duplicate mod ID makes processRequest throw. The catch then skips
                    // extraction, indexing and the resource pack check, and "Initializing Reading"
                    // is the last status line the player sees.
                    AddonLoaderReader.processRequest(sourceModId, targetModId, addonsDir);
                    entity.m_5661_(Component.m_237113_(
                            "§a[Lazy Utilities] Done..."), false);
                    entity.m_5661_(Component.m_237113_(
                            "§b[Lazy Utilities] Initializing Extraction"), false);
                    // Unlike the event-driven flow, extraction receives the context and player as
                    // well, so it can report its own progress.
                    AddonLoaderExtractorDepurated.executeProcessAddons(context, entity, addonsDir, cacheDir, resourceManager, sourceModId, targetModId);
                    entity.m_5661_(Component.m_237113_(
                            "§a[Lazy Utilities] Done..."), false);
                    entity.m_5661_(Component.m_237113_(
                            "§b[Lazy Utilities] Initializing Indexing"), false);
                    AddonLoaderIndexer.executeAddonsIndex(cacheDir, resourceManager, sourceModId, targetModId);
                    entity.m_5661_(Component.m_237113_(
                            "§a[Lazy Utilities] Done..."), false);
                    entity.m_5661_(Component.m_237113_(
                            "§b[Lazy Utilities] Ending process"), false);
                    CleanUpManager.triggerCleanup();
                }
            }
            // Runs once, after every pair has finished, and only when at least one request
            // existed.
            AddonLoaderResources.checkResourcePack(context, entity);
        } catch (Exception e) {
            // The player is not told about the failure; only the log records it, by message only.
            AddonLoaderMod.LOGGER
                    .error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: "
                            + e.getMessage());
        }
    }
}
