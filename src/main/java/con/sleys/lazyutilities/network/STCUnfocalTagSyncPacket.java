/*
 * Server-to-client packet that carries one CompoundTag. sendTo wraps a tag and sends it to one
 * player's connection. encode and decode move the tag through the buffer. handle passes it to
 * STCUnfocalTagSyncPacketClient on the receiving side.
 */
package con.sleys.lazyutilities.network;

import con.sleys.lazyutilities.LazyUtilitiesMod;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public record STCUnfocalTagSyncPacket(CompoundTag data) {

    public static void encode(STCUnfocalTagSyncPacket msg, FriendlyByteBuf buf) {
        buf.m_130079_(msg.data);
    }

    public static STCUnfocalTagSyncPacket decode(FriendlyByteBuf buf) {
        return new STCUnfocalTagSyncPacket(buf.m_130260_());
    }

    public static void handle(STCUnfocalTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork runs the client update on the main thread, not the network thread that
            // calls the handler. The packet is then marked as handled.
            ctx.get().enqueueWork(() -> STCUnfocalTagSyncPacketClient.handleTagSync(msg.data));
            ctx.get().setPacketHandled(true);
    }


    public static void sendTo(ServerPlayer player, CompoundTag data) {
        LazyUtilitiesMod.PACKET_HANDLER.sendTo(
                new STCUnfocalTagSyncPacket(data),
                player.f_8906_.f_9742_,
                NetworkDirection.PLAY_TO_CLIENT
        );
    }
}
