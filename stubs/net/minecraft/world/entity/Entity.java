// Stand-in for Minecraft's net.minecraft.world.entity.Entity (host class): id, level, position, rotation,
// persistent NBT and the removed flag.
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
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 oldPosition = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean invisible;
    public int f_19797_;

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

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public double m_20280_(Entity other) { return position.m_82557_(other.position); }

    public void m_8119_() { f_19797_++; oldPosition = position; }
}
