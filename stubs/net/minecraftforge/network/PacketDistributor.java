// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (host class): which connections a server message
// goes to. A player tracks the entities of its level within 128 blocks, itself excluded.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T>
{
    /**
     * Forge uses the server's entity tracker, whose range depends on the entity type and view
     * distance, not one fixed radius.
     */
    private static final double TRACKING_RANGE_SQR = 128 * 128;

    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> tracking(e, false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(e -> tracking(e, true));
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(PacketDistributor::near);

    private final Function<T, List<Connection>> resolver;

    private PacketDistributor(Function<T, List<Connection>> resolver)
    {
        this.resolver = resolver;
    }

    public PacketTarget with(Supplier<T> input)
    {
        return new PacketTarget(() -> resolver.apply(input.get()));
    }

    private static List<Connection> tracking(Entity entity, boolean self)
    {
        List<Connection> result = new ArrayList<>();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return result;
        for (ServerPlayer p : level.m_6907_())
        {
            if (p == entity ? self : p.m_20280_(entity) <= TRACKING_RANGE_SQR)
                if (p.f_8906_ != null) result.add(p.f_8906_.f_9742_);
        }
        return result;
    }

    private static List<Connection> near(TargetPoint point)
    {
        List<Connection> result = new ArrayList<>();
        for (ServerPlayer p : point.level.m_6907_())
        {
            if (p == point.excluded || p.f_8906_ == null) continue;
            double dx = p.m_20185_() - point.x, dy = p.m_20186_() - point.y, dz = p.m_20189_() - point.z;
            if (dx * dx + dy * dy + dz * dz < point.r2) result.add(p.f_8906_.f_9742_);
        }
        return result;
    }

    public static final class TargetPoint
    {
        private final ServerPlayer excluded;
        private final double x, y, z, r2;
        private final ServerLevel level;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ServerLevel level)
        {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.level = level;
        }

        /** By dimension, as Forge's: the server's level of that dimension. */
        public TargetPoint(double x, double y, double z, double r2, net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim)
        {
            this(null, x, y, z, r2, ServerLevel.byDimension(dim));
        }
    }

    /**
     * Forge's PacketTarget sends packets through a stored sender and knows its direction; this one
     * only lists the receiving connections, worked out again on each call.
     */
    public static final class PacketTarget
    {
        private final Supplier<List<Connection>> connections;

        PacketTarget(Supplier<List<Connection>> connections)
        {
            this.connections = connections;
        }

        public List<Connection> connections() { return connections.get(); }
    }
}
