/*
 * Keeps the live text particles, ticking them, dropping the expired ones and rendering the rest.
 */
package con.sleys.lazyutilities.modules.elements.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TextParticleBuffer {
    /**
     * A concurrent queue lets particles be added while a tick or render is walking through it,
     * without a ConcurrentModificationException.
     */
    private final Queue<TextParticle> particles = new ConcurrentLinkedQueue<>();

    public void add(TextParticle particle) {
        particles.add(particle);
    }

    public void tick() {
        particles.forEach(TextParticle::tick);
        // Removal runs after every particle has ticked, so a particle that reaches its lifetime is
        // gone before the next render.
        particles.removeIf(TextParticle::shouldRemove);
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        for (TextParticle particle : particles) {
            particle.render(poseStack, bufferSource, camera);
        }
    }
}
