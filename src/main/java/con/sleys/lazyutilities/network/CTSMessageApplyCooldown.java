/*
 * Asks the server to put the item in one of the sender's equipment slots on cooldown for a given
 * number of ticks. The slot travels as its enum ordinal, and both ints are written and read in the
 * same order.
 */
package con.sleys.lazyutilities.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class CTSMessageApplyCooldown {

  private final int slotOrdinal;
  private final int cooldownTicks;

  public CTSMessageApplyCooldown(EquipmentSlot slot, int cooldownTicks) {
    this.slotOrdinal = slot.ordinal();
    this.cooldownTicks = cooldownTicks;
  }

  public CTSMessageApplyCooldown(FriendlyByteBuf buf) {
    this.slotOrdinal = buf.readInt();
    this.cooldownTicks = buf.readInt();
  }

  public void toBytes(FriendlyByteBuf buf) {
    buf.writeInt(slotOrdinal);
    buf.writeInt(cooldownTicks);
  }

  public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
    NetworkEvent.Context context = contextSupplier.get();
    context.enqueueWork(() -> {
      ServerPlayer player = context.getSender();
      if (player != null) {
        // The ordinal indexes EquipmentSlot.values(), so a value outside that range throws
        // ArrayIndexOutOfBoundsException inside the queued task.
        EquipmentSlot slot = EquipmentSlot.values()[slotOrdinal];
        ItemStack stack = player.m_6844_(slot);
        // An empty slot has no item to put on cooldown, so nothing happens.
        if (!stack.m_41619_()) {
          player.m_36335_().m_41524_(stack.m_41720_(), cooldownTicks);
        }
      }
    });
    context.setPacketHandled(true);
  }
}
