package con.sleys.lazyutilities.modules.elements.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TextParticleSystem {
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
}
