/*
 * Spawns a text particle from either side. On the client it builds the TextParticle and hands it
 * straight to TextParticleSystem. On the server it sends an STCTextParticlePacket to the chosen
 * players instead.
 */
package con.sleys.lazyutilities.modules.elements.client.particle;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class TextParticleHandler {

    /**
     * Passes a null scale, so the particle's scale is picked later from the level.
     */
    public static void spawnTextParticle(
            Level level,
            Vec3 pos,
            Component text,
            int color,
            int lifetime,
            @Nullable Entity entity) {
        spawnTextParticle(level, pos, text, color, lifetime, null, entity);
    }

    public static void spawnTextParticle(Level level,
                                         Vec3 pos,
                                         Component text,
                                         int color,
                                         int lifetime,
                                         @Nullable Float scale,
                                         @Nullable Entity entity) {
        // When this flag is set, the level is cast to ClientLevel and the particle is built
        // locally. Otherwise the particle is sent over the network, and nothing is created on this
        // side.
        if (level.f_46443_) {
            spawnClientParticle((ClientLevel) level, pos, text, color, lifetime, scale);
        } else {
            PacketDistributor.PacketTarget target;
            // With an entity, the packet goes to everyone tracking that entity and to the entity
            // itself. Without one, it goes to players within 50 blocks of pos in the same level.
            if (entity != null) {
                // If an entity is provided, send to tracking clients and the entity itself
                target = PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity);
            } else {
                // If no entity, send to nearby players in a spherical area around pos
                target = PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        pos.f_82479_, pos.f_82480_, pos.f_82481_, 50, level.m_46472_()
                ));
            }

            // The scale is sent even when it is null, so the client can still choose the scale.
            LZElementsMod.PACKET_HANDLER.send(target, new STCTextParticlePacket(pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), text, color, lifetime, scale));
        }
    }

    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime) {
        spawnClientParticle(level, pos, text, color, lifetime, null);
    }

    /**
     * Once added to TextParticleSystem, the particle is ticked and drawn by that system's client
     * event handlers until it expires.
     */
    private static void spawnClientParticle(ClientLevel level, Vec3 pos, Component text, int color, int lifetime, @Nullable Float scale) {
        TextParticle particle = new TextParticle(level, pos.f_82479_, pos.f_82480_, pos.f_82481_, text, color, lifetime, scale);
        TextParticleSystem.addParticle(particle);
    }
}
