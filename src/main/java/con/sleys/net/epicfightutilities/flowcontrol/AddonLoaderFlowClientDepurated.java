/*
 * Command-driven version of the client extraction flow that reports each stage to the invoking
 * player as coloured text through entity.m_5661_. The folders and step order match the setup flow,
 * but extraction goes through ClientAnimationExtractor, and neither status flag nor
 * BadFileDetector is used. After all pairs finish it hands off to
 * AddonLoaderResources.checkResourcePack, which checks the resource pack and starts the reload.
 */
package con.sleys.net.epicfightutilities.flowcontrol;

import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.extractor.AddonLoaderClient;
import con.sleys.net.epicfightutilities.extractor.ClientAnimationExtractor;
import con.sleys.net.epicfightutilities.indexer.AddonIndexerBase;
import con.sleys.net.epicfightutilities.indexer.AddonIndexerFactory;
import con.sleys.net.epicfightutilities.network.AssetRequestManager;
import con.sleys.net.epicfightutilities.network.CleanUpManager;
import con.sleys.net.epicfightutilities.systemdir.DirsMaker;
import con.sleys.net.epicfightutilities.systemdir.IconMaker;
import con.sleys.net.epicfightutilities.systemdir.McMetaMaker;

import java.io.File;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class AddonLoaderFlowClientDepurated {
    @OnlyIn(Dist.CLIENT)
    public static void executeLoader(CommandContext<CommandSourceStack> context, Player entity) {
        try {
            // Definir rutas
            File gameDir = new File(System.getProperty("user.dir"));
            File addonsDir = new File("mods/Lazy Utilities/epicfight");
            File cacheDir = new File("mods/Lazy Utilities/.epicfight");
            ResourceManager resourceManager = Minecraft.m_91087_().m_91098_();
            // §b, §a and §c are Minecraft formatting codes for aqua, green and red; here aqua
            // marks stage starts, green marks completions and red marks the no-request case.
            entity.m_5661_(Component.m_237113_("§b[Lazy Utilities] Checking routes"), false);

            DirsMaker.executeDirs(gameDir);
            IconMaker.iconMaker();
            McMetaMaker.executePackMcMeta();

            // Verificar si hay solicitudes antes de continuar con la extracción
            if (!AssetRequestManager.hasRequests()) {
                // With no requests the player is told and cleanup runs, but the method returns
                // before checkResourcePack, so no reload is started.
                entity.m_5661_(Component.m_237113_("§c[Lazy Utilities] There are no pull requests for Epic Fight - Utilities, The process is ignored"), false);
                CleanUpManager.triggerCleanup();
                return;
            }

            // Ejecutar el proceso de extracción si hay solicitudes
            if (AssetRequestManager.hasRequests()) {
                Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();
                entity.m_5661_(Component.m_237113_("§a[Lazy Utilities] Requests detected, initializing"), false);

                // Each pair sends eight messages around its four steps, so two pairs produce
                // sixteen, after the two sent before the loop.
                for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
                    String sourceModId = entry.getKey();
                    String targetModId = entry.getValue();
                    entity.m_5661_(Component.m_237113_("§b[Lazy Utilities] The mod: " + sourceModId + ", requests access to: " + targetModId), false);
                    entity.m_5661_(Component.m_237113_("§b[Lazy Utilities] Initializing Reading"), false);
                    // Lógica de extracción para cada par de mods
                    AddonLoaderClient addonLoaderClient = new AddonLoaderClient();
                    addonLoaderClient.processRequest(sourceModId, targetModId, addonsDir);
                    entity.m_5661_(Component.m_237113_("§a[Lazy Utilities] Done..."), false);
                    entity.m_5661_(Component.m_237113_("§b[Lazy Utilities] Initializing Extraction"), false);
                    // Unlike the setup flow, this extractor is passed context and entity as well
                    // as both folders.
                    ClientAnimationExtractor.executeProcessAddons(context, entity, addonsDir, cacheDir, sourceModId, targetModId);
                    entity.m_5661_(Component.m_237113_("§a[Lazy Utilities] Done..."), false);
                    entity.m_5661_(Component.m_237113_("§b[Lazy Utilities] Initializing Indexing"), false);
                    AddonIndexerBase indexer = AddonIndexerFactory.getClientIndexer(resourceManager);
                    indexer.executeAddonsIndex(cacheDir, sourceModId, targetModId);
                    entity.m_5661_(Component.m_237113_("§a[Lazy Utilities] Done..."), false);
                    entity.m_5661_(Component.m_237113_("§b[Lazy Utilities] Ending process"), false);
                    // Cleanup runs inside the loop, once per pair, before the next pair's loader
                    // starts.
                    CleanUpManager.triggerCleanup();
                }
            }

            // Reached only after every requested pair completed without an exception; a failure
            // skips the resource-pack check.
            AddonLoaderResources.checkResourcePack(context, entity);
        } catch (Exception e) {
            // Failures go only to the log, so the player sees the last stage message sent before
            // the error and nothing after it.
            EpicFightUtilitiesMod.LOGGER.error("[Lazy Utilities] Fallo durante la inicialización del sub-mod 'Epic Fight - Utilities' error: " + e.getMessage());
        }
    }
}
