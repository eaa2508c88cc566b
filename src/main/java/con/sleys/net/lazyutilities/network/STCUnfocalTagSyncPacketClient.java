package con.sleys.net.lazyutilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Lógica complementaria del lado CLIENTE para aplicar la sincronización
 * completa del `persistentData` desde el servidor mediante {@link STCUnfocalTagSyncPacket}.
 *
 * Esta clase fusiona todo el contenido NBT recibido sobre el
 * `persistentData` del jugador del lado cliente.
 *
 * El uso de esta clase es útil para sincronizar múltiples campos personalizados
 * desde el servidor en una sola operación.
 *
 * @see STCUnfocalTagSyncPacket
 */
@OnlyIn(Dist.CLIENT) // Este codigo solo puede cargar en el entorno del cliente
public class STCUnfocalTagSyncPacketClient
{

	/**
	 * Aplica todo el contenido NBT recibido del servidor al `persistentData`
	 * del jugador local del cliente.
	 *
	 * Ejemplo de uso:
	 * <pre>
	 * CompoundTag tag = new CompoundTag();
	 * tag.putInt("energy", 300);
	 * tag.putFloat("luck", 1.5F);
	 * STCUnfocalTagSyncPacketClient.handleTagSync(tag);
	 * </pre>
	 *
	 * @param data El objeto {@link CompoundTag} completo recibido del servidor.
	 */
	public static void handleTagSync(CompoundTag data)
	{
		// Packets that arrive before the local player exists are dropped, not held until it
		// appears.
		Player clientPlayer = Minecraft.m_91087_().f_91074_;
		if (clientPlayer == null) return; // Mini-failsafe para asegurarse de que el jugador no sea nulo...

		// data is applied onto the existing persistentData object rather than swapped in as a new
		// one.
		clientPlayer.getPersistentData().m_128391_(data);
	}
}
