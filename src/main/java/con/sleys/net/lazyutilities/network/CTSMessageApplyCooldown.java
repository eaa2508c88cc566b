package con.sleys.net.lazyutilities.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Clase de mensaje para sincronizar cooldowns desde el cliente hacia el servidor.
 * Aplica el cooldown al item equipado en el slot indicado.
 *
 * <p>Se envía desde el cliente y se procesa en el servidor.</p>
 */
public class CTSMessageApplyCooldown
{
	// === Miembros de instancia ===
	private final int slotOrdinal;
	private final int cooldownTicks;

	// === Constructor ===
	public CTSMessageApplyCooldown(EquipmentSlot slot, int cooldownTicks)
	{
		// The slot travels as its ordinal. The receiver maps it back through
		// EquipmentSlot.values(), so both sides must share the enum's order.
		this.slotOrdinal = slot.ordinal();
		this.cooldownTicks = cooldownTicks;
	}

	// === Codificación/Decodificación ===
	public CTSMessageApplyCooldown(FriendlyByteBuf buffer)
	{
		// Reads in the order toBytes writes: slot ordinal, then ticks, 8 bytes in all.
		this.slotOrdinal = buffer.readInt();
		this.cooldownTicks = buffer.readInt();
	}

	public void toBytes(FriendlyByteBuf buffer)
	{
		buffer.writeInt(slotOrdinal);
		buffer.writeInt(cooldownTicks);
	}

	// === Manejador de lógica en servidor ===
	public void handle(Supplier<NetworkEvent.Context> contextSupplier)
	{
		NetworkEvent.Context context = contextSupplier.get();
		context.enqueueWork(() ->
		{
			ServerPlayer player = context.getSender();
			if (player == null) return;

			// An ordinal outside values() throws inside the queued work.
			EquipmentSlot slot = EquipmentSlot.values()[slotOrdinal];
			ItemStack stack = player.m_6844_(slot);
			if (!stack.m_41619_())
			{
				// cooldownTicks is applied as received.
				player.m_36335_().m_41524_(stack.m_41720_(), cooldownTicks);
			}
		});
		context.setPacketHandled(true);
	}
}
