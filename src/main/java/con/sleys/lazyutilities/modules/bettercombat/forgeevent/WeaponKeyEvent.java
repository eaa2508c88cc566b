/*
 * Turns main-hand equipment changes into custom ItemHandEvent posts and dispatches them to items
 * implementing IOnEquipment. onEquipmentChangeEvent classifies each change as equip, unequip or
 * swap from the m_41619_() results of the old and new stacks, then posts on the Forge bus.
 * onItemHandEvent, registered from the same class, receives those posts and calls onInitiate or
 * onRemove with the player's persistent data, the same compound the tick handlers pass on.
 */
package con.sleys.lazyutilities.modules.bettercombat.forgeevent;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnEquipment;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;

public class WeaponKeyEvent {

    /**
     * Snapshot of one equipment change for one player; from, to and slot are copied from the Forge
     * event at construction, and eventType says which of those stacks the handler acts on.
     */
    public static class ItemHandEvent extends Event {

        private final LivingEquipmentChangeEvent forgeEvent;
        private final @NotNull ItemStack from, to;
        private final EquipmentSlot slot;
        private final Player player;
        private final EventType eventType;

        public enum EventType {
            EQUIP,
            UNEQUIP,
        }

        public ItemHandEvent(LivingEquipmentChangeEvent forgeEvent, Player player, EventType eventType) {
            this.forgeEvent = forgeEvent;
            this.from = forgeEvent.getFrom();
            this.to = forgeEvent.getTo();
            this.slot = forgeEvent.getSlot();
            this.player = player;
            this.eventType = eventType;
        }

        public Player getPlayer() { return this.player; }
        public @NotNull ItemStack getFrom() { return this.from; }
        public @NotNull ItemStack getTo() { return this.to; }
        public EquipmentSlot getSlot() { return this.slot; }
        public LivingEquipmentChangeEvent getForgeEvent() { return this.forgeEvent; }
        public EventType getEventType() { return this.eventType; }
    }


    /**<p>{@link ItemHandEvent}</p>*/
    @SubscribeEvent
    public static void onItemHandEvent(WeaponKeyEvent.ItemHandEvent event) {
        Player player = event.getPlayer();

        if (BooleanUtilities.isValidPlayer(player)){
            // EQUIP acts on the new stack and UNEQUIP on the old one, so a swap that posts both
            // events hands each item its own stack.
            final ItemStack relevantStack = event.getEventType() == ItemHandEvent.EventType.EQUIP
                    ? event.getTo() : event.getFrom();

            // Repeats the IOnEquipment check the poster made, so an ItemHandEvent posted with a
            // non-matching stack does nothing.
            if (relevantStack.m_41720_() instanceof IOnEquipment equipment) {
                final CompoundTag data = player.getPersistentData();
                final Level level = player.m_9236_();

                if (event.getEventType() == ItemHandEvent.EventType.EQUIP) {
                    equipment.onInitiate(event, player, level, data);
                }
                else {
                    equipment.onRemove(event, player, level, data);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEquipmentChangeEvent(LivingEquipmentChangeEvent event) {
        if (LazyUtilitiesConfigCommon.getErrorHandlerBetterCombat() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try { onEquipmentChangePayload(event); }
            catch (Exception ignored) {  }
        }
        else { onEquipmentChangePayload(event); }
    }

    /** <p>{@link LivingEquipmentChangeEvent}</p>*/
    private static void onEquipmentChangePayload(LivingEquipmentChangeEvent event) {
        if (!(event.getEntity() instanceof Player player) || !BooleanUtilities.isValidPlayer(player)) { return; }

        final EquipmentSlot slot = event.getSlot();
        // Only main-hand changes count; armor and off-hand slot changes return here.
        if (slot != EquipmentSlot.MAINHAND) { return; }


        final ItemStack from = event.getFrom();
        final ItemStack to = event.getTo();


        // At most one of the three flags is true; when m_41619_() is true for both stacks, none
        // is, and nothing is posted.
        final boolean isUnequipping = !from.m_41619_() && to.m_41619_();
        final boolean isEquipping = from.m_41619_() && !to.m_41619_();

        final boolean isSwapping = !from.m_41619_() && !to.m_41619_();


        //[ ITEM EQUIPMENT ]
        if (isEquipping) {
            if (to.m_41720_() instanceof IOnEquipment)
                MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.EQUIP));
        }
        //[ ITEM UNEQUIPPING ]
        else if (isUnequipping) {
            if (from.m_41720_() instanceof IOnEquipment)
                MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.UNEQUIP));
        }
        //[ ITEM SWAPPING ]
        else if (isSwapping) {
            // The same m_41720_() on both stacks, for example when moving between two stacks of
            // one weapon, posts nothing, so onRemove and onInitiate do not rerun.
            final boolean itemsAreDifferent = !areItemsEquivalent(from, to);
            if (itemsAreDifferent) {
                // UNEQUIP for the old item is posted before EQUIP for the new one, so the old
                // item's onRemove runs before the new item's onInitiate on the same persistent
                // data. Example: switching from weapon A to weapon B, both implementing
                // IOnEquipment, calls A's onRemove, then B's onInitiate, both with the same from
                // and to.
                if (from.m_41720_() instanceof IOnEquipment)
                    MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.UNEQUIP));
                if (to.m_41720_() instanceof IOnEquipment)
                    MinecraftForge.EVENT_BUS.post(new ItemHandEvent(event, player, ItemHandEvent.EventType.EQUIP));
            }
        }
    }

    /**
     * Compares only the m_41720_() results via equals, ignoring count and other stack contents;
     * mismatched m_41619_() results count as different.
     */
    private static boolean areItemsEquivalent(ItemStack stackFrom, ItemStack stackTo) {
        if (stackFrom.m_41619_() && stackTo.m_41619_()) { return true; }
        if (!stackFrom.m_41619_() && !stackTo.m_41619_())
            return stackFrom.m_41720_().equals(stackTo.m_41720_());
        return false;
    }
}
