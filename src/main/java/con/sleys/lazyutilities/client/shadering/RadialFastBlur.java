/*
 * Turns on a three-pass radial blur chain and holds it until clearRadialFastBlur is called. The
 * trigger loads the chain on the client thread and records it if it became active. While the chain
 * stays active, RadialFastBlurTickEvent re-sends fixed values at the end of each client tick. They
 * go to the passes named posterize_combine, radial_blur and radial_mask under
 * lazy_utilities:radial_fast_blur/.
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

public class RadialFastBlur {
    private static PostChain radialFastBlurChain;

    public static boolean existRadialFastBlur() {
        // False once any other chain replaces this one, which also halts the per-tick uniform
        // updates.
        return radialFastBlurChain != null && radialFastBlurChain == Minecraft.m_91087_().f_91063_.m_109149_();
    }

    private static final ResourceLocation POST_CHAIN_LOCATION =
            ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/radial_fast_blur.json");

    public static void triggerRadialFastBlurEffect() {
        var mc = net.minecraft.client.Minecraft.m_91087_();

        mc.execute(() -> {
            try {
                mc.f_91063_.m_109128_(POST_CHAIN_LOCATION);

                var actuallyEffect = mc.f_91063_.m_109149_();
                // Without a name match, radialFastBlurChain keeps its previous value, so
                // existRadialFastBlur does not report the new chain.
                if (actuallyEffect != null && actuallyEffect.m_110022_().equals("lazy_utilities:shaders/post/radial_fast_blur.json"))
                    radialFastBlurChain = actuallyEffect;

            } catch (Exception e) {
                LazyUtilitiesMod.LOGGER.error("Failed to load impact shader", e);
            }
        });
    }

    public static void updateUniforms() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        var chain = mc.f_91063_.m_109149_();
        if (chain == null) return;

        // Each pass is checked against all three names independently, and a pass that matches none
        // is left untouched.
        for (PostPass pass : chain.f_110009_) {
            EffectInstance effect = pass.m_110074_();

            if (pass.m_173046_().equals("lazy_utilities:radial_fast_blur/posterize_combine")) {
                ScreenUtilities.setUniformSafe(effect, "GlowIntensity", 0.04f);
                ScreenUtilities.setUniformSafe(effect, "GhostStrength", 0.90f);
                // Keep FocalUV equal in all three passes so that they share one centre, (0.5,
                // 0.45).
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }

            if (pass.m_173046_().equals("lazy_utilities:radial_fast_blur/radial_blur")) {
                ScreenUtilities.setUniformSafe(effect, "Strength", 0.12f);
                // Samples is passed as the integer 12, unlike the float values around it.
                ScreenUtilities.setUniformSafe(effect, "Samples", 12);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }

            if (pass.m_173046_().equals("lazy_utilities:radial_fast_blur/radial_mask")) {
                ScreenUtilities.setUniformSafe(effect, "Radius", 0.5f);
                ScreenUtilities.setUniformSafe(effect, "Feather", 0.12f);
                ScreenUtilities.setUniformSafe(effect, "AmbientBoost", 0.04f);
                ScreenUtilities.setUniformSafe(effect, "FocalUV", new float[]{0.5f, 0.45f});
            }
        }
    }

    public static void clearRadialFastBlur() {
        if (radialFastBlurChain != null) {
            // Unloads only while the chain is still active, then drops the reference in every
            // case.
            if (Minecraft.m_91087_().f_91063_.m_109149_() == radialFastBlurChain) Minecraft.m_91087_().f_91063_.m_109086_();
            radialFastBlurChain = null;
        }
    }

    public static class RadialFastBlurTickEvent {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.END && existRadialFastBlur()) {
                updateUniforms();
            }
        }
    }
}
