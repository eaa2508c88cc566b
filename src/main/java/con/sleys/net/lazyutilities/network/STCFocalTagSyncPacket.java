package con.sleys.net.lazyutilities.network;

import con.sleys.net.main.LazyUtilitiesMod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

/**
 * Paquete de red (servidor → cliente) para sincronizar etiquetas NBT específicas (CompoundTag, etc.)
 * desde el servidor hacia el cliente.
 *
 * Usos típicos:
 * - Sincronizar datos personalizados de Forge como `persistentData`
 *
 * Este paquete es recibido únicamente por el cliente.
 */
public class STCFocalTagSyncPacket
{
	/**
	 * Same layout as CTSFocalTagSyncPacket: key, one type byte, then the payload. Both classes use
	 * the same type numbers, so a format change belongs in both.
	 */
	private final String tagKey;
	private final net.minecraft.nbt.Tag tagData;

	// =========================================================================
	//  CONSTRUCTOR
	// =========================================================================

	public STCFocalTagSyncPacket(String tagKey, net.minecraft.nbt.Tag tagData)
	{
		this.tagKey = tagKey;
		this.tagData = tagData;
	}

	// =========================================================================
	//  ENCODE / DECODE
	// =========================================================================

	public static void encode(STCFocalTagSyncPacket msg, FriendlyByteBuf buf)
	{
		// Encode the key
		buf.m_130070_(msg.tagKey);

		// Write the tag type ID so the decoder knows what kind of tag to expect
		buf.writeByte(getTagTypeId(msg.tagData));

		// Then write the actual tag data according to its type
		if (msg.tagData == null)
			throw new IllegalArgumentException(
				"No se puede ejecutar una sincronizacion STC si el tag es nulo para la clave: " + msg.tagKey);

		// Case numbers match the casts and the decode cases. Only these seven numbers can be sent,
		// and any other throws before a payload is written.
		switch (msg.tagData.m_7060_())
		{
			case 1 -> buf.writeByte(((net.minecraft.nbt.ByteTag) msg.tagData).m_7063_());
			case 3 -> buf.writeInt(((net.minecraft.nbt.IntTag) msg.tagData).m_7047_());
			case 4 -> buf.writeLong(((net.minecraft.nbt.LongTag) msg.tagData).m_7046_());
			case 5 ->
				buf.writeFloat(((net.minecraft.nbt.FloatTag) msg.tagData).m_7057_());
			case 6 ->
				buf.writeDouble(((net.minecraft.nbt.DoubleTag) msg.tagData).m_7061_());
			case 8 -> buf.m_130070_(((net.minecraft.nbt.StringTag) msg.tagData).m_7916_());
			case 10 ->
				buf.m_130079_((net.minecraft.nbt.CompoundTag) msg.tagData);
			default ->
				throw new IllegalArgumentException("El tipo de etiqueta solicitada para sincronizacion STC no es válida...");
		}
	}

	/**
	 * Reads the key, the type byte, then the payload. sendDouble(player, "luck", 1.5) arrives as
	 * type 6 and an 8-byte double. Unknown numbers, 0 among them, throw.
	 */
	public static STCFocalTagSyncPacket decode(FriendlyByteBuf buf)
	{
		// Read key
		String key = buf.m_130277_();

		// Get the tag type ID and read the correct tag type
		byte tagId = buf.readByte();
		net.minecraft.nbt.Tag value = switch (tagId)
		{
			case 1 -> net.minecraft.nbt.ByteTag.m_128266_(buf.readByte());
			case 3 -> net.minecraft.nbt.IntTag.m_128679_(buf.readInt());
			case 4 -> net.minecraft.nbt.LongTag.m_128882_(buf.readLong());
			case 5 -> net.minecraft.nbt.FloatTag.m_128566_(buf.readFloat());
			case 6 -> net.minecraft.nbt.DoubleTag.m_128500_(buf.readDouble());
			case 8 -> net.minecraft.nbt.StringTag.m_129297_(buf.m_130277_());
			case 10 -> buf.m_130260_();
			default -> throw new IllegalArgumentException("Etiqueta solicitada para sincronizacion STC desconocida...");
		};

		return new STCFocalTagSyncPacket(key, value);
	}

	// =========================================================================
	//  HANDLERS
	// =========================================================================

	// Helper method to get the tag type ID for any Tag
	private static byte getTagTypeId(net.minecraft.nbt.Tag tag)
	{
		// 0 stands for null only so that a type byte can be written. encode throws right after,
		// and no decode case reads 0.
		if (tag == null)
			return 0;
		return tag.m_7060_();
	}

	public static void handle(STCFocalTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx)
	{
		// The client handler is reached only inside the queued work, so the client-only class is
		// touched only when a packet is handled.
		ctx.get().enqueueWork(() -> STCFocalTagSyncPacketClient.handleFocalTagSync(msg.tagKey, msg.tagData));
		ctx.get().setPacketHandled(true);
	}

	/**
	 * Sends to this player only, in the PLAY_TO_CLIENT direction.
	 */
	public static void sendTo(ServerPlayer player, String tagKey, net.minecraft.nbt.Tag tagData)
	{
		LazyUtilitiesMod.PACKET_HANDLER.sendTo(
			new STCFocalTagSyncPacket(tagKey, tagData),
			player.f_8906_.f_9742_,
			NetworkDirection.PLAY_TO_CLIENT
		);
	}
}
