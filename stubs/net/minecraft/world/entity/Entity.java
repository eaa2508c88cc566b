// Stand-in for Minecraft's net.minecraft.world.entity.Entity (host class): id, level, position, rotation,
// persistent NBT and the removed flag; its size, random source, and the flags the world sets (on ground on the flat
// ground at y 64, in water or lava by the block at its feet, on fire while its fire ticks last).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity
{
    private static int nextId = 1;

    private final int id = nextId++;
    private UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 oldPosition = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean removed;
    public int f_19797_;
    /** Host side: the y of the stand-in world's flat ground. */
    public static final double GROUND_Y = 64.0;
    private final net.minecraft.util.RandomSource random = net.minecraft.util.RandomSource.m_216327_();
    private int remainingFireTicks;

    protected Entity(Level level)
    {
        this.level = level;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    public Level m_9236_() { return level; }
    public Level level() { return level; }
    /** getDeltaMovement / setDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    /** getPosition(partialTicks): between the last tick's position and this one. */
    public Vec3 m_20318_(float partialTicks) { return oldPosition.m_165921_(position, partialTicks); }
    public Vec3 getPosition(float partialTicks) { return m_20318_(partialTicks); }
    public <T> net.minecraftforge.common.util.LazyOptional<T> getCapability(net.minecraftforge.common.capabilities.Capability<T> cap, net.minecraft.core.Direction side) { return net.minecraftforge.common.util.LazyOptional.ofNullable(cap.of(this)); }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public abstract String typeName();

    public Component m_7755_() { return Component.m_237113_(typeName()); }

    public Vec3 m_20182_() { return position; }

    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public boolean m_213877_() { return removed; }

    public void m_146870_() { removed = true; }

    public boolean m_6084_() { return !removed; }

    public boolean m_5833_() { return false; }

    /** setInvisible: nothing is drawn here, so nothing reads it */
    public void m_6842_(boolean invisible) { }

    public double m_20280_(Entity other) { return position.m_82557_(other.position); }

    public void m_8119_()
    {
        f_19797_++;
        oldPosition = position;
        // Lava only sets the entity on fire here, while Minecraft also hurts it with lava damage.
        if (m_20077_()) m_20254_(15);
        if (m_20069_()) remainingFireTicks = 0;
        // Burning only counts down here, while Minecraft also deals fire damage every 20 ticks.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** moveTo */
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }

    /** blockPosition */
    public net.minecraft.core.BlockPos m_20183_() { return net.minecraft.core.BlockPos.containing(m_20185_(), m_20186_(), m_20189_()); }

    /** getRandom */
    public net.minecraft.util.RandomSource m_217043_() { return random; }

    /** Host side: the entity's size standing. */
    protected EntityDimensions dimensions() { return new EntityDimensions(0.6F, 1.8F); }

    /** getDimensions */
    public EntityDimensions m_6972_(Pose pose) { return dimensions(); }

    /** getPose */
    public Pose m_20089_() { return Pose.STANDING; }

    /** getBbWidth */
    public float m_20205_() { return m_6972_(m_20089_()).f_20377_; }

    /** getBbHeight */
    public float m_20206_() { return m_6972_(m_20089_()).f_20378_; }

    /** getBoundingBox */
    public net.minecraft.world.phys.AABB m_20191_()
    {
        double w = m_20205_() / 2.0;
        return new net.minecraft.world.phys.AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + m_20206_(), m_20189_() + w);
    }

    /** onGround */
    public boolean m_20096_() { return m_20186_() == GROUND_Y; }

    /** isInWater */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(net.minecraft.world.level.block.Blocks.WATER); }

    /** isInLava */
    public boolean m_20077_() { return level.m_8055_(m_20183_()).m_60713_(net.minecraft.world.level.block.Blocks.LAVA); }

    /** fireImmune */
    public boolean m_5825_() { return false; }

    /** isOnFire */
    public boolean m_6060_() { return !m_5825_() && remainingFireTicks > 0; }

    /** setSecondsOnFire: never shortens a longer fire */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    /** thunderHit: set on fire and hurt by the bolt */
    public void m_8038_(net.minecraft.server.level.ServerLevel level, LightningBolt lightning)
    {
        m_20254_(8);
        m_6469_(net.minecraft.world.damagesource.DamageSources.m_269548_(), 5.0F);
    }

    /** hurt: an entity that is not alive takes no damage */
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) { return false; }
}
