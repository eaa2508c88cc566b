package con.sleys.net.lazyutilities.network;

import con.sleys.net.main.LazyUtilitiesMod;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Paquete de red (servidor → cliente) para sincronizar un CompoundTag completo
 * desde el servidor hacia el `persistentData` del jugador cliente.
 *
 * Este paquete envía todo el contenido NBT recibido, permitiendo actualizar
 * múltiples campos personalizados de un solo golpe desde el servidor.
 */
public class STCUnfocalTagSyncPacket
{
	/**
	 * Carries the whole compound as a single payload, with none of the key or type byte that the
	 * focal packets use.
	 */
	private final CompoundTag data;

	public STCUnfocalTagSyncPacket(CompoundTag data)
	{
		this.data = data;
	}

	public static void encode(STCUnfocalTagSyncPacket msg, FriendlyByteBuf buf)
	{
		buf.m_130079_(msg.data);
	}

	public static STCUnfocalTagSyncPacket decode(FriendlyByteBuf buf)
	{
		return new STCUnfocalTagSyncPacket(buf.m_130260_());
	}

	public static void handle(STCUnfocalTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx)
	{
		// The client class is named only inside the queued work, so it is loaded only when a
		// packet is handled on the client.
		ctx.get().enqueueWork(() -> STCUnfocalTagSyncPacketClient.handleTagSync(msg.data));
		ctx.get().setPacketHandled(true);
	}

	/**
	 * Crea y envía un paquete personalizado al cliente para sincronizar todo su persistentData.
	 */
	public static void sendTo(ServerPlayer player, CompoundTag data)
	{
		// Sends to this player only, in the PLAY_TO_CLIENT direction.
		LazyUtilitiesMod.PACKET_HANDLER.sendTo(
			new STCUnfocalTagSyncPacket(data),
			player.f_8906_.f_9742_,
			NetworkDirection.PLAY_TO_CLIENT
		);
	}
}
