/*
 * Runs on Forge client ticks. It opens LegacyRunnerScreen once over the title screen when requests
 * exist and RequestRecordStorage reports changes after loading. It then counts down, and once
 * ExecuteLegacyRunnerClient.isFinalProcess is true it reloads client resources and raises
 * callCommands and nextScreen. The public static flags are shared state: nextScreen lets the
 * screen add its Continue button, and the screen's close callback opens a fresh TitleScreen.
 */
package con.sleys.lazyutilities.modules.epicfight.runner.screen;

import con.sleys.lazyutilities.modules.epicfight.runner.executor.ExecuteLegacyRunnerClient;
import con.sleys.lazyutilities.modules.epicfight.runner.register.RequestRecordStorage;
import con.sleys.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class LegacyRunnerScreenHandler {
    /**
     * Set when the screen opens; nothing in this class resets it, so the screen opens at most once
     * through this handler.
     */
    public static boolean configScreenShown = false;
    public static boolean callCommands = false;
    public static boolean nextScreen = false;

    public static boolean waitingForDelay = false;
    /**
     * Countdown length in handler calls, not ticks, because it is decremented outside the phase
     * check.
     */
    private static int delayCounter = 50;

    public static final Logger LOGGER = LogManager.getLogger(LegacyRunnerScreenHandler.class);

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, and is skipped entirely while
        // RequestRecordStorage.CounterLoop is true.
        if (event.phase == TickEvent.Phase.END && !RequestRecordStorage.CounterLoop) {
            Minecraft mc = Minecraft.m_91087_();

            if (mc.f_91080_ instanceof TitleScreen && !configScreenShown && RequestRecordsManager.hasRequests()) {
                // Reloads requests on every qualifying tick until ChangesMade turns true, since
                // configScreenShown stays false until then.
                RequestRecordStorage.loadRequests();
                if (RequestRecordStorage.ChangesMade) {
                    configScreenShown = true;
                    waitingForDelay = true;
                    // Reset to 50, so every opening of the screen waits a full countdown.
                    delayCounter = 50;

                    mc.m_91152_(new LegacyRunnerScreen(() -> {
                        mc.m_91152_(new TitleScreen());
                    }));
                }
            }
        }

        // Sits outside the phase check, so it decrements on both the START and END events of each
        // tick; 50 counts last about 25 ticks.
        if (waitingForDelay) {
            delayCounter--;
            // Espera el retardo y el final del proceso antes de recargar
            if (delayCounter <= 0) {
                // If the process is not final yet, the counter keeps going below zero and this
                // check repeats on every event until it is.
                if (ExecuteLegacyRunnerClient.isFinalProcess) {
                    reloadClientResources();
                    waitingForDelay = false;
                }
            }
        }
    }

    private static void reloadClientResources() {
        Minecraft mc = Minecraft.m_91087_();

        mc.m_91098_();

        mc.m_91391_();

        callCommands = true;
        // Lets LegacyRunnerScreen add its Continue button the next time its widget setup runs.
        nextScreen = true;
    }

}
