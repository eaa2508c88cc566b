/*
 * Carries a request to show floating text at a world position, from the server to the client.
 * encode and decode write and read the fields in one fixed order. handle queues work that builds a
 * TextParticle in the current client level and hands it to TextParticleSystem. The scale is
 * optional, and a one-byte flag on the wire marks whether it is sent.
 */
package con.sleys.net.elements.network;

import con.sleys.net.elements.utilities.texts.TextParticle;
import con.sleys.net.elements.utilities.texts.TextParticleSystem;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public class SpawnTextParticlePacket {
    private final double x, y, z;
    private final Component text;
    private final int color, lifetime;
    @Nullable
    private final Float scale;

    public SpawnTextParticlePacket(double x, double y, double z, Component text, int color,
                                   int lifetime, @Nullable Float scale) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.text = text;
        this.color = color;
        this.lifetime = lifetime;
        this.scale = scale;
    }

    public SpawnTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime) {
        // Delegates with a null scale, so no float is written for these packets.
        this(x, y, z, text, color, lifetime, null);
    }

    // Codificación
    public static void encode(SpawnTextParticlePacket msg, FriendlyByteBuf buffer) {
        // Fields go out as x, y, z, text, color, lifetime, presence flag and optional scale.
        // decode must read them in the same order, or every later field is misread.
        buffer.writeDouble(msg.x);
        buffer.writeDouble(msg.y);
        buffer.writeDouble(msg.z);
        buffer.m_130083_(msg.text);
        buffer.writeInt(msg.color);
        buffer.writeInt(msg.lifetime);
        // For example, a null scale writes false and nothing more, while 1.5f writes true and then
        // the float.
        buffer.writeBoolean(msg.scale != null);
        if (msg.scale != null) {
            buffer.writeFloat(msg.scale);
        }
    }

    // Decodificación
    public static SpawnTextParticlePacket decode(FriendlyByteBuf buffer) {
        double x = buffer.readDouble();
        double y = buffer.readDouble();
        double z = buffer.readDouble();
        Component text = buffer.m_130238_();
        int color = buffer.readInt();
        int lifetime = buffer.readInt();
        // Reads the float only when the flag is true, which mirrors encode.
        Float scale = buffer.readBoolean() ? buffer.readFloat() : null;
        return new SpawnTextParticlePacket(x, y, z, text, color, lifetime, scale);
    }

    public static void handle(SpawnTextParticlePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lambda runs later through enqueueWork, not on the network thread that calls handle.
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            ClientLevel level = mc.f_91073_;
            // With no client level loaded, the particle is simply dropped.
            if (level != null) {
                TextParticle particle = new TextParticle(level, msg.x, msg.y, msg.z,
                        msg.text, msg.color, msg.lifetime, msg.scale);
                TextParticleSystem.addParticle(particle);
            }
        });
        // Marks the packet handled right away, without waiting for the queued work to run.
        ctx.get().setPacketHandled(true);
    }
}
