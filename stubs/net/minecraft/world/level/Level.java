// Stand-in for Minecraft's net.minecraft.world.level.Level (host class): a side's world: its entities, game time and
// the particles added to it (recorded, since nothing is drawn); its blocks (air where none was set), one biome for the
// whole world, the weather, and a random source. The world is flat ground at y 64: the sky is seen from y 64 up.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public abstract class Level
{
    public record AddedParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    public final boolean f_46443_;
    public final boolean isClientSide;
    protected final List<Entity> entities = new ArrayList<>();
    public final List<AddedParticle> addedParticles = new ArrayList<>();
    private long gameTime;
    /** random */
    public final net.minecraft.util.RandomSource f_46441_ = net.minecraft.util.RandomSource.m_216327_();
    /** OVERWORLD */
    public static final net.minecraft.resources.ResourceKey<Level> f_46428_ = net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("dimension")), new net.minecraft.resources.ResourceLocation("overworld"));
    private final java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.state.BlockState> blocks = new java.util.HashMap<>();
    private net.minecraft.resources.ResourceKey<net.minecraft.world.level.biome.Biome> biome = net.minecraft.world.level.biome.Biomes.PLAINS;
    private boolean raining;
    private boolean thundering;

    protected Level(boolean clientSide)
    {
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
    }

    public boolean m_5776_() { return f_46443_; }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed)
    {
        addedParticles.add(new AddedParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
    }

    /**
     * Always true here, even for a duplicate; Minecraft's server level refuses a removed entity.
     */
    public boolean m_7967_(Entity entity)
    {
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() { return entities; }

    public long m_46467_() { return gameTime; }

    public void tick()
    {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }

    /** dimension */
    public net.minecraft.resources.ResourceKey<Level> m_46472_() { return f_46428_; }

    /** registryAccess */
    public net.minecraft.core.RegistryAccess m_9598_() { return net.minecraft.core.RegistryAccess.INSTANCE; }

    /** getBlockState */
    public net.minecraft.world.level.block.state.BlockState m_8055_(net.minecraft.core.BlockPos pos)
    {
        return blocks.getOrDefault(pos, net.minecraft.world.level.block.Blocks.AIR.m_49966_());
    }

    /** Host side: sets a block (air clears it). */
    public void setBlock(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.Block block)
    {
        if (block == net.minecraft.world.level.block.Blocks.AIR) blocks.remove(pos);
        else blocks.put(pos, block.m_49966_());
    }

    /** getBiome */
    public net.minecraft.core.Holder<net.minecraft.world.level.biome.Biome> m_204166_(net.minecraft.core.BlockPos pos)
    {
        return m_9598_().m_175515_(net.minecraft.core.registries.Registries.f_256952_).m_246971_(biome);
    }

    /** Host side: sets the biome of the whole world. */
    public void setBiome(net.minecraft.resources.ResourceKey<net.minecraft.world.level.biome.Biome> biome) { this.biome = biome; }

    /** Host side: clear, rain, or thunder (a thunderstorm rains too). */
    public void setWeather(boolean raining, boolean thundering)
    {
        this.raining = raining || thundering;
        this.thundering = thundering;
    }

    /** isThundering */
    public boolean m_46470_() { return thundering; }

    /** canSeeSky */
    public boolean m_45527_(net.minecraft.core.BlockPos pos) { return pos.m_123342_() >= net.minecraft.world.entity.Entity.GROUND_Y; }

    /** isRainingAt: rain (not snow) falls on the open sky there */
    public boolean m_46758_(net.minecraft.core.BlockPos pos)
    {
        // Blocks set here never shelter a position, unlike Minecraft, which checks the rain
        // heightmap.
        return raining && m_45527_(pos) && m_204166_(pos).m_203334_().precipitation() == net.minecraft.world.level.biome.Biome.Precipitation.RAIN;
    }

    /** getEntities(except, box, predicate) */
    public List<Entity> m_6249_(Entity except, net.minecraft.world.phys.AABB box, java.util.function.Predicate<? super Entity> predicate)
    {
        List<Entity> result = new ArrayList<>();
        for (Entity e : entities) if (e != except && !e.m_213877_() && e.m_20191_().m_82381_(box) && predicate.test(e)) result.add(e);
        return result;
    }

    /** getEntitiesOfClass */
    public <T extends Entity> List<T> m_45976_(Class<T> type, net.minecraft.world.phys.AABB box)
    {
        List<T> result = new ArrayList<>();
        for (Entity e : m_6249_(null, box, type::isInstance)) result.add(type.cast(e));
        return result;
    }

    /** Host side: the entity with that id. */
    public Entity byId(int id)
    {
        for (Entity e : entities) if (e.m_19879_() == id && !e.m_213877_()) return e;
        return null;
    }

    /** playLocalSound: only a client plays a sound locally; the server's does nothing. */
    public void m_7785_(double x, double y, double z, net.minecraft.sounds.SoundEvent sound, net.minecraft.sounds.SoundSource source, float volume, float pitch, boolean distanceDelay) {}
}
