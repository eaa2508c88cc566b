package con.sleys.net.lazyutilities.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/**
 * Lógica complementaria del lado SERVIDOR para aplicar la sincronización
 * de etiquetas NBT provenientes del cliente mediante {@link CTSFocalTagSyncPacket}.
 *
 * Esta clase recibe una clave y su etiqueta (campo de NBT) y la actualiza
 * directamente dentro del `persistentData` del jugador.
 *
 * @see CTSFocalTagSyncPacket
 */
public class CTSFocalTagSyncPacketServer
{

	/**
	 * Aplica un campo NBT recibido del cliente directamente al `persistentData`
	 * del jugador en el servidor.
	 *
	 * Ejemplo de uso:
	 * <pre>
	 * CTSFocalTagSyncPacketServer.handleFocalTagSync(player, "energy", IntTag.valueOf(500));
	 * </pre>
	 *
	 * @param player El jugador (lado servidor) que envió el paquete.
	 * @param tagKey La clave NBT a modificar.
	 * @param tagData El objeto {@link net.minecraft.nbt.Tag} recibido del cliente.
	 *
	 * @see net.minecraft.nbt.Tag
	 * @see CompoundTag#put(String, net.minecraft.nbt.Tag)
	 */
	public static void handleFocalTagSync(ServerPlayer player, String tagKey, net.minecraft.nbt.Tag tagData)
	{
		// This is called from the queued work in CTSFocalTagSyncPacket.handle, so tagData is one
		// of the decoded types: byte, int, long, float, double, string or compound. Booleans
		// arrive as byte tags.
		CompoundTag playerData = player.getPersistentData();
		playerData.m_128365_(tagKey, tagData);
	}
}
