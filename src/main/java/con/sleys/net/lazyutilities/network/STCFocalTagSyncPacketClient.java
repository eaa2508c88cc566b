package con.sleys.net.lazyutilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;

/**
 * Lógica complementaria del lado CLIENTE para aplicar la sincronización
 * de etiquetas NBT provenientes del servidor mediante {@link STCFocalTagSyncPacket}.
 *
 * Esta clase recibe una clave y su etiqueta (campo de NBT) y la actualiza
 * directamente en los datos persistentes del jugador del cliente.
 *
 * @see STCFocalTagSyncPacket
 */
public class STCFocalTagSyncPacketClient
{

	/**
	 * Aplica un campo NBT recibido del servidor directamente al `persistentData`
	 * del jugador local del cliente.
	 *
	 * Ejemplo de uso:
	 * <pre>
	 * STCFocalTagSyncPacketClient.handleFocalTagSync("energy", IntTag.valueOf(1200));
	 * </pre>
	 *
	 * @param tagKey La clave NBT a modificar.
	 * @param tagData El objeto {@link net.minecraft.nbt.Tag} recibido del servidor.
	 *
	 * @see net.minecraft.nbt.Tag
	 * @see CompoundTag#put(String, net.minecraft.nbt.Tag)
	 */
	public static void handleFocalTagSync(String tagKey, net.minecraft.nbt.Tag tagData)
	{
		// Before the local player exists, the update is discarded rather than queued.
		LocalPlayer clientPlayer = Minecraft.m_91087_().f_91074_;
		if (clientPlayer == null) return;

		CompoundTag playerData = clientPlayer.getPersistentData();
		// Only the local player's persistentData changes, and no reply goes back to the server.
		playerData.m_128365_(tagKey, tagData);
	}
}
