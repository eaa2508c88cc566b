/*
 * Client-to-server particle request. encode writes the particle's registry key followed by six
 * doubles, and decode reads them back in the same order. handle, running on the server thread,
 * relays the same values as an STCParticlePacket to the sender and to every player tracking it.
 */
package con.sleys.lazyutilities.network;

import con.sleys.lazyutilities.LazyUtilitiesMod;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public record CTSParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, SimpleParticleType particle) {

  public static void encode(CTSParticlePacket msg, FriendlyByteBuf buf) {
    // The key goes first because decode reads it first. The six doubles must keep the order x, y,
    // z, speedX, speedY, speedZ on both sides.
    buf.m_130085_(ForgeRegistries.PARTICLE_TYPES.getKey(msg.particle));
    buf.writeDouble(msg.x);
    buf.writeDouble(msg.y);
    buf.writeDouble(msg.z);
    buf.writeDouble(msg.speedX);
    buf.writeDouble(msg.speedY);
    buf.writeDouble(msg.speedZ);
  }

  public static CTSParticlePacket decode(FriendlyByteBuf buf) {
    // The cast assumes the registered type is a SimpleParticleType. handle relays only when the
    // particle that comes out of this is non-null.
    SimpleParticleType particle = (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(buf.m_130281_());
    // Java evaluates arguments left to right, so the six reads fill x, y, z, speedX, speedY and
    // speedZ in the order they were written.
    return new CTSParticlePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), particle);
  }

  public static void handle(CTSParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
    // Queued work runs on the main server thread, while setPacketHandled marks the packet as
    // processed right away.
    ctx.get().enqueueWork(() -> {
      ServerPlayer player = ctx.get().getSender();
      // getSender is null when the packet did not arrive from a player connection, and then
      // nothing is sent.
      if (player != null && msg.particle != null) {
        LazyUtilitiesMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
            new STCParticlePacket(msg.x, msg.y, msg.z, msg.speedX, msg.speedY, msg.speedZ, msg.particle));
      }
    });
    ctx.get().setPacketHandled(true);
  }
}
