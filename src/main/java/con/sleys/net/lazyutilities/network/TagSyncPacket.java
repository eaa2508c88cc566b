/*
 * Wraps a CompoundTag sent to one player's client. encode and decode pass the tag through the
 * buffer with m_130079_ and m_130260_. handle queues work that gives the tag to
 * TagSyncPacketClient.handleTagSync on the client distribution only. sendTo sends the packet
 * through LazyUtilitiesMod.PACKET_HANDLER in the PLAY_TO_CLIENT direction.
 */
package con.sleys.net.lazyutilities.network;

import con.sleys.net.main.LazyUtilitiesMod;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public class TagSyncPacket {

    private final CompoundTag data;

    public TagSyncPacket(CompoundTag data) {
        this.data = data;
    }

    public static void encode(TagSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static TagSyncPacket decode(FriendlyByteBuf buf) {
        return new TagSyncPacket(buf.m_130260_());
    }

    public static void handle(TagSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Keeping the call behind this check means the client-only TagSyncPacketClient class
            // is reached only when running on the client.
            if (FMLEnvironment.dist == Dist.CLIENT) {
                // Client-side handling
                TagSyncPacketClient.handleTagSync(msg.data);
            }
            // Server-side doesn't need to do anything
        });
        // The packet is marked handled right away, without waiting for the queued work.
        ctx.get().setPacketHandled(true);
    }

    // Method to send this packet to a specific player
    public static void sendTo(ServerPlayer player, CompoundTag data) {
        LazyUtilitiesMod.PACKET_HANDLER.sendTo(new TagSyncPacket(data),
                player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
}
