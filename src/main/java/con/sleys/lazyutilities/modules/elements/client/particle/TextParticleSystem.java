/*
 * Provides the single text-particle buffer shared by the whole client. Forge client events drive
 * it: the end of each client tick advances and removes particles, and each level render draws
 * them. TextParticleHandler adds particles through addParticle.
 */
package con.sleys.lazyutilities.modules.elements.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "lzm_elements", value = Dist.CLIENT)
public class TextParticleSystem {
    /**
     * Only one buffer exists, so particles from every level and every source share it.
     */
    private static final TextParticleBuffer buffer = new TextParticleBuffer();

    public static void addParticle(TextParticle particle) {
        buffer.add(particle);
    }

    public static void tick() {
        buffer.tick();
    }

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        buffer.render(poseStack, bufferSource, camera);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire at both START and END; checking the phase makes the particles
        // age once per tick.
        if (event.phase == TickEvent.Phase.END) tick();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // This event fires for many stages; drawing only after the particles stage puts the text
        // among the world's other particles, using a buffer source taken from the Minecraft
        // instance.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_PARTICLES) render(event.getPoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), event.getCamera());
    }
}
