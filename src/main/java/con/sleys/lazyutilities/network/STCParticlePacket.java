/*
 * Server-to-client half of the particle relay, with the same wire layout as CTSParticlePacket: the
 * registry key, then three position doubles and three speed doubles. handle queues the spawn on
 * the receiving side's main thread and passes the values to STCParticlePacketClient.
 */
package con.sleys.lazyutilities.network;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public record STCParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, SimpleParticleType particle) {

  public static void encode(STCParticlePacket msg, FriendlyByteBuf buf) {
    // Field order must match decode exactly: key, then x, y, z, speedX, speedY, speedZ.
    buf.m_130085_(ForgeRegistries.PARTICLE_TYPES.getKey(msg.particle));
    buf.writeDouble(msg.x);
    buf.writeDouble(msg.y);
    buf.writeDouble(msg.z);
    buf.writeDouble(msg.speedX);
    buf.writeDouble(msg.speedY);
    buf.writeDouble(msg.speedZ);
  }

  public static STCParticlePacket decode(FriendlyByteBuf buf) {
    // The cast assumes the registered particle type is a SimpleParticleType.
    SimpleParticleType particle = (SimpleParticleType) ForgeRegistries.PARTICLE_TYPES.getValue(buf.m_130281_());
    return new STCParticlePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), particle);
  }

  public static void handle(STCParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
    // The particle is passed first here, ahead of the position and speed values, unlike the
    // record's component order.
    ctx.get().enqueueWork(() ->
      STCParticlePacketClient.handleParticlePacket(msg.particle, msg.x, msg.y, msg.z, msg.speedX, msg.speedY, msg.speedZ)
    );
    ctx.get().setPacketHandled(true);
  }
}
