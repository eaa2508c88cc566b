/*
 * Server-to-client packet carrying a position, a text component, a color, a lifetime and an
 * optional scale for a floating text particle. encode and decode share one field order, and handle
 * queues the spawn on the client main thread through STCTextParticlePacketClient.
 */
package con.sleys.lazyutilities.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public record STCTextParticlePacket(
  double x, double y, double z,
  Component text,
  int color,
  int lifetime,
  @Nullable Float scale
) {
  
  // Constructor de conveniencia para no pasar siempre la escala
  public STCTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime) {
    this(x, y, z, text, color, lifetime, null);
  }

  public static void encode(STCTextParticlePacket msg, FriendlyByteBuf buffer) {
    buffer.writeDouble(msg.x);
    buffer.writeDouble(msg.y);
    buffer.writeDouble(msg.z);
    buffer.m_130083_(msg.text);
    buffer.writeInt(msg.color);
    buffer.writeInt(msg.lifetime);
    // A presence flag precedes the scale: 1.5f writes true then 1.5, while null writes only false.
    buffer.writeBoolean(msg.scale != null);
    if (msg.scale != null) {
      buffer.writeFloat(msg.scale);
    }
  }

  public static STCTextParticlePacket decode(FriendlyByteBuf buffer) {
    double x = buffer.readDouble();
    double y = buffer.readDouble();
    double z = buffer.readDouble();
    Component text = buffer.m_130238_();
    int color = buffer.readInt();
    int lifetime = buffer.readInt();
    // A false flag rebuilds a null scale, matching what encode sent.
    Float scale = buffer.readBoolean() ? buffer.readFloat() : null;
    return new STCTextParticlePacket(x, y, z, text, color, lifetime, scale);
  }

  public static void handle(STCTextParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
    ctx.get().enqueueWork(() ->
      STCTextParticlePacketClient.handleTextParticlePacket(msg.x, msg.y, msg.z, msg.text, msg.color, msg.lifetime, msg.scale)
    );
    ctx.get().setPacketHandled(true);
  }

  @Nullable
  public Float scale() {
    return scale;
  }

}
