// Stand-in for Minecraft's net.minecraft.world.level.Level (host class): a side's world: its entities, game time and
// the particles added to it (recorded, since nothing is drawn).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public abstract class Level
{
    public record AddedParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {}

    public final boolean f_46443_;
    public final boolean isClientSide;
    protected final List<Entity> entities = new ArrayList<>();
    public final List<AddedParticle> addedParticles = new ArrayList<>();
    private long gameTime;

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

    public boolean m_7967_(Entity entity)
    {
        entities.add(entity);
        return true;
    }

    public List<Entity> entities() { return entities; }

    public List<? extends Player> m_6907_()
    {
        List<Player> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.m_213877_()) players.add(p);
        return players;
    }

    public long m_46467_() { return gameTime; }

    public void tick()
    {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}
