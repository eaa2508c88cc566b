/*
 * Runs a timed post-processing cycle for the noise chain at POST_CHAIN_LOCATION. The trigger loads
 * the chain on the client thread with intensity 1. NoiseTickEvent counts the private timer down
 * each client tick and feeds the intensity and other values to passes named
 * lazy_utilities:noise/noise_overlay. At zero it unloads the chain. Loading any other chain
 * replaces this one as the active chain, after which clearNoiseOverlay only forgets it.
 */
package con.sleys.lazyutilities.client.shadering;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.utilities.ScreenUtilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.EffectInstance;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NoiseOverlay {
    private static PostChain noiseChain;
    private static int effectTimer;
    private static float currentIntensity;

    public static final ResourceLocation POST_CHAIN_LOCATION =
            ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/noise_overlay.json");

    public static void triggerNoiseEffect(int durationTicks) {
        var mc = net.minecraft.client.Minecraft.m_91087_();

        mc.execute(() -> {
            try {
                mc.f_91063_.m_109128_(POST_CHAIN_LOCATION);

                // Triggering again while the effect is running restarts the countdown from the new
                // duration instead of adding to it.
                effectTimer = durationTicks;
                currentIntensity = 1.0f;
                var actuallyEffect = mc.f_91063_.m_109149_();
                if (actuallyEffect != null && actuallyEffect.m_110022_().equals("lazy_utilities:shaders/post/noise_overlay.json"))
                    noiseChain = actuallyEffect;

            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("Failed to load impact shader", e);
            }
        });
    }

    public static void clearNoiseOverlay() {
        if (noiseChain != null) {
            // Unloads only when this chain is still active, so a chain loaded afterwards is left
            // running.
            if (Minecraft.m_91087_().f_91063_.m_109149_() == noiseChain) Minecraft.m_91087_().f_91063_.m_109086_();
            noiseChain = null;
        }
        effectTimer = 0;
        currentIntensity = 0;
    }

    public static void updateUniforms() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        var chain = mc.f_91063_.m_109149_();
        if (chain == null) return;

        float time = (float) mc.f_91073_.m_46467_();

        for (PostPass pass : chain.f_110009_) {
            if (pass.m_173046_().equals("lazy_utilities:noise/noise_overlay")) {
                EffectInstance effect = pass.m_110074_();

                // Time is a tick count read from the level and is set only here, so it changes
                // once per client tick.
                ScreenUtilities.setUniformSafe(effect, "Time", time);
                ScreenUtilities.setUniformSafe(effect, "Intensity", currentIntensity);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.5f});
                ScreenUtilities.setUniformSafe(effect, "Scale", 2.5f);
                ScreenUtilities.setUniformSafe(effect, "ColorFilter", new float[]{1.0f, 1.0f, 1.0f});
            }
        }
    }

    public static class NoiseTickEvent {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END && effectTimer > 0) {
                effectTimer--;

                // Remaining ticks over 40: a 40-tick trigger fades through 0.975, 0.95 … 0.025,
                // and reaches 0 on the tick it clears.
                currentIntensity = (float) effectTimer / 40.0f;
                updateUniforms();

                if (effectTimer <= 0)
                    clearNoiseOverlay();
            }
        }
    }
}
