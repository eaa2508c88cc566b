package con.sleys.lazyutilities.network;

import java.util.function.Supplier;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record STCParticlePacket(double x, double y, double z, double speedX, double speedY, double speedZ, SimpleParticleType particle) {

  public static void encode(STCParticlePacket msg, FriendlyByteBuf buf) {
    buf.m_130085_(BuiltInRegistries.registry(Registries.f_256890_).m_7981_(msg.particle));
    buf.writeDouble(msg.x);
    buf.writeDouble(msg.y);
    buf.writeDouble(msg.z);
    buf.writeDouble(msg.speedX);
    buf.writeDouble(msg.speedY);
    buf.writeDouble(msg.speedZ);
  }

  public static STCParticlePacket decode(FriendlyByteBuf buf) {
    SimpleParticleType particle = (SimpleParticleType) BuiltInRegistries.registry(Registries.f_256890_).m_7745_(buf.m_130281_());
    return new STCParticlePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readDouble(), particle);
  }

  public static void handle(STCParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() ->
      STCParticlePacketClient.handleParticlePacket(msg.particle, msg.x, msg.y, msg.z, msg.speedX, msg.speedY, msg.speedZ)
    );
    ctx.get().setPacketHandled(true);
  }
}
