// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (host class): the server's world.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level
{
    private static final java.util.Map<net.minecraft.resources.ResourceKey<Level>, ServerLevel> BY_DIMENSION = new java.util.HashMap<>();

    public ServerLevel()
    {
        super(false);
        BY_DIMENSION.put(m_46472_(), this);
        net.minecraft.core.RegistryAccess.loadDamageTypes();
    }

    /** Host side: the server's level of a dimension. */
    public static ServerLevel byDimension(net.minecraft.resources.ResourceKey<Level> dim) { return BY_DIMENSION.get(dim); }

    public List<ServerPlayer> m_6907_()
    {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.m_213877_()) players.add(p);
        return players;
    }

    /** sendParticles: recorded as added particles; answers how many players it went to */
    public <T extends net.minecraft.core.particles.ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed)
    {
        m_7106_(particle, x, y, z, xDist, yDist, zDist);
        // Counts every player; the host counts only those near enough to be sent the particles.
        return m_6907_().size();
    }
}
