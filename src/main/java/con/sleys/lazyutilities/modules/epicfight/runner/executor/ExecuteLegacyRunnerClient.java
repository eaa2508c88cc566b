/*
 * During common setup, and only on the client, runs a fresh LegacyRunnerClient for every source
 * and target mod pair recorded by RequestRecordsManager. Each run scans the
 * lazy_utilities/epicfight folder under the game directory, and isFinalProcess is set afterwards.
 * With no recorded requests it logs a warning and returns early, leaving the flag false.
 */
package con.sleys.lazyutilities.modules.epicfight.runner.executor;

import con.sleys.lazyutilities.modules.epicfight.LZEpicFightMod;
import con.sleys.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient;
import con.sleys.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;

import java.io.File;
import java.util.Map;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "lzm_epicfight", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ExecuteLegacyRunnerClient {

    /**
     * Becomes true only after every requested pair has been processed.
     */
    public static boolean isFinalProcess = false;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void onLoadComplete(FMLCommonSetupEvent event) {
        File addonsDir = new File(LZEpicFightMod.gameDir, "lazy_utilities/epicfight");

        if (!RequestRecordsManager.hasRequests()) {
            LZEpicFightMod.LOGGER.warn("[LZM: Epic Fight] No hay solicitudes, Se ignora el proceso");
            return;
        }

        Map<String, String> requestedMods = RequestRecordsManager.getRequestedMods();

        for (Map.Entry<String, String> entry : requestedMods.entrySet()) {
            String sourceModId = entry.getKey();
            String targetModId = entry.getValue();

            // Each run rescans the whole folder and rewrites the mod description, so the report
            // left showing is the one from the last pair processed.
            LegacyRunnerClient addonLoaderClient = new LegacyRunnerClient();

            addonLoaderClient.processRequest(sourceModId, targetModId, addonsDir);
        }
        isFinalProcess = true;
    }
}
