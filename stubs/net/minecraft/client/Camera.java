// Stand-in for Minecraft's net.minecraft.client.Camera (host class): position, rotation (yaw/pitch) and the forward,
// up and left vectors that follow it; setup places it at the entity's eyes and backs it off in third person.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera
{
    /** Eye height the stand-in uses for any entity (a standing player's). */
    public static final double EYE_HEIGHT = 1.62;

    private boolean initialized;
    private Entity entity;
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);
    private float xRot;
    private float yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    /**
     * setup: at the entity's eyes with its rotation; detached (third person) the camera backs off 4 blocks, turned
     * round when mirrored.
     */
    public void m_90575_(Level level, Entity entity, boolean detached, boolean mirrored, float partialTick)
    {
        this.initialized = true;
        this.entity = entity;
        m_90572_(entity.m_146908_(), entity.m_146909_());
        // partialTick goes unused and every entity gets 1.62; the game interpolates from the last
        // position and uses each entity's own eye height.
        m_90584_(new Vec3(entity.m_20185_(), entity.m_20186_() + EYE_HEIGHT, entity.m_20189_()));
        if (detached)
        {
            if (mirrored) m_90572_(this.yRot + 180.0F, -this.xRot);
            // Always 4 blocks here; the game shortens it when blocks are in the way.
            m_90568_(-4.0, 0.0, 0.0);
        }
    }

    /** setRotation */
    public void m_90572_(float yRot, float xRot)
    {
        this.xRot = xRot;
        this.yRot = yRot;
        this.rotation.rotationYXZ(-yRot * ((float) Math.PI / 180F), xRot * ((float) Math.PI / 180F), 0.0F);
        this.forwards.set(0.0F, 0.0F, 1.0F).rotate(this.rotation);
        this.up.set(0.0F, 1.0F, 0.0F).rotate(this.rotation);
        this.left.set(1.0F, 0.0F, 0.0F).rotate(this.rotation);
    }

    /** Forge's setAnglesInternal: the angles a ComputeCameraAngles event settled on. */
    public void setAnglesInternal(float yaw, float pitch)
    {
        this.yRot = yaw;
        this.xRot = pitch;
    }

    /** move: along the view's forward, up and left axes. */
    public void m_90568_(double distanceOffset, double verticalOffset, double horizontalOffset)
    {
        double dx = forwards.x() * distanceOffset + up.x() * verticalOffset + left.x() * horizontalOffset;
        double dy = forwards.y() * distanceOffset + up.y() * verticalOffset + left.y() * horizontalOffset;
        double dz = forwards.z() * distanceOffset + up.z() * verticalOffset + left.z() * horizontalOffset;
        m_90584_(new Vec3(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz));
    }

    /** setPosition */
    public void m_90584_(Vec3 pos) { this.position = pos; }

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    /** getXRot (pitch) */
    public float m_90589_() { return xRot; }

    /** getYRot (yaw) */
    public float m_90590_() { return yRot; }

    /** rotation */
    public Quaternionf m_253121_() { return rotation; }

    /** getLookVector */
    public Vector3f m_253058_() { return forwards; }

    /** getEntity */
    public Entity m_90592_() { return entity; }

    /** isInitialized */
    public boolean m_90593_() { return initialized; }

}
