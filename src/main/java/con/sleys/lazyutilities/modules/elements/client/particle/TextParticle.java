/*
 * Holds one floating text label fixed at a world position on the client. The constructor picks a
 * starting scale, either the caller's or one drawn from the level. Each tick() adds one to the age
 * and shrinks the scale. shouldRemove() reports when the age reaches the lifetime. render() draws
 * the text facing the camera and makes it smaller and more transparent as the age nears the
 * lifetime. TextParticleBuffer owns these objects and calls the three methods each frame and tick.
 */
package con.sleys.lazyutilities.modules.elements.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

@OnlyIn(Dist.CLIENT)
public class TextParticle {
    private final Component text;
    private final int color;
    private final int lifetime;
    private int age = 0;
    public final double x, y, z;
    private final float initialScale;
    private float currentScale;
    @Nullable
    private final Float customScale;

    /**
     * Passes a null scale on, so the constructor picks a scale from the level.
     */
    public TextParticle(ClientLevel level,double x, double y, double z,
                       Component text, int color, int lifetime) {
        this(level, x, y, z, text, color, lifetime, null);
    }

    public TextParticle(ClientLevel level, double x, double y, double z,
                        Component text, int color, int lifetime,
                        @Nullable Float customScale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.text = text;
        this.color = color;
        this.lifetime = lifetime;
        this.customScale = customScale;
        // With no custom scale, the scale is 0.5 plus half of a value taken from the level; for
        // example, 0.4 gives 0.7.
        this.initialScale = customScale != null ? customScale : (0.5f + level.f_46441_.m_188501_() * 0.5f);
        this.currentScale = initialScale;
    }

    /**
     * The decay compounds each tick: after 20 ticks the scale is 0.99^20, about 0.82 of its start.
     * render() applies the age factor on top of this.
     */
    public void tick() {
        age++;
        // Gradual scale decay
        currentScale *= 0.99f;
    }

    /**
     * A lifetime of 20 makes this true on the twentieth tick. A lifetime of zero or less makes it
     * true on the first tick.
     */
    public boolean shouldRemove() {
        return age >= lifetime;
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Camera camera) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Vec3 camPos = camera.m_90583_();

        poseStack.m_85836_();

        // Position relative to camera
        poseStack.m_85837_(x - camPos.f_82479_, y - camPos.f_82480_, z - camPos.f_82481_);

        // Billboard rotation - rotating to face camera
        poseStack.m_252781_(camera.m_253121_());

        // Scale the text down as the particle ages
        float scaleFactor = currentScale * (1.0f - (float)age / lifetime);
        // With a scale of 0.82 at half the lifetime, the factor is 0.41, so each font unit becomes
        // about 0.01 blocks. Only Z keeps a positive sign.
        poseStack.m_85841_(-0.025F * scaleFactor, -0.025F * scaleFactor, 0.025F * scaleFactor);

        // Fade out over the lifetime
        int alpha = Math.max(4, (int)((1.0f - (float)age / lifetime) * 255.0f)) << 24; // below 4 the font draws it opaque
        // This keeps the color's RGB bits and replaces its alpha. At half the lifetime, 0xFF5555
        // becomes 0x7FFF5555.
        int color = alpha | (this.color & 0x00FFFFFF);

        font.m_272077_(
                text,
                0, 0,
                color,
                true,
                poseStack.m_85850_().m_252922_(),
                bufferSource,
                Font.DisplayMode.POLYGON_OFFSET,
                0,
                15728880
        );

        poseStack.m_85849_();
    }
}
