/*
 * Carries an equipment slot, stored as its enum ordinal, and a tick count through a byte buffer.
 * On receipt, handle queues work that takes the sending player's stack for that slot and, when
 * m_41619_ is false, passes the stack's m_41720_ and the tick count to the player's
 * m_36335_().m_41524_.
 */
package con.sleys.net.lazyutilities.network;

public class MessageApplyCooldown {
    private final int slotOrdinal;
    private final int cooldownTicks;

    public MessageApplyCooldown(net.minecraft.world.entity.EquipmentSlot slot, int cooldownTicks) {
        this.slotOrdinal = slot.ordinal();
        this.cooldownTicks = cooldownTicks;
    }

    public MessageApplyCooldown(net.minecraft.network.FriendlyByteBuf buf) {
        // Reads must follow the order toBytes writes them: slot first, then ticks.
        this.slotOrdinal = buf.readInt();
        this.cooldownTicks = buf.readInt();
    }

    public void toBytes(net.minecraft.network.FriendlyByteBuf buf) {
        buf.writeInt(slotOrdinal);
        buf.writeInt(cooldownTicks);
    }

    public void handle(java.util.function.Supplier<net.minecraftforge.network.NetworkEvent.Context> contextSupplier) {
        net.minecraftforge.network.NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            net.minecraft.server.level.ServerPlayer sender = context.getSender();
            if (sender != null) {
                // The ordinal is mapped back through EquipmentSlot.values(), so both ends rely on
                // the same enum order.
                net.minecraft.world.entity.EquipmentSlot slot = net.minecraft.world.entity.EquipmentSlot.values()[slotOrdinal];
                net.minecraft.world.item.ItemStack item = sender.m_6844_(slot);
                if (!item.m_41619_()) {
                    sender.m_36335_().m_41524_(item.m_41720_(), cooldownTicks);
                }
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
