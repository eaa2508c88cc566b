/*
 * Turns each end-of-tick player update into a client-side or server-side custom event and hands it
 * to the held item's IOnTickPassive hooks. onPlayerTickEvent filters to the END phase and to valid
 * players, then posts PassiveClientThread or PassiveServerThread on the Forge bus according to the
 * tick's logical side. The matching subscriber in this class calls clientThread or serverThread
 * with the player, the level and the player's persistent data, the same compound the equip
 * handlers receive.
 */
package con.sleys.lazyutilities.modules.bettercombat.forgeevent;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnTickPassive;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WeaponTickEvent {

    /**
     * Client-side view of one player tick; every field is read from the player once, at
     * construction.
     */
    public static class PassiveClientThread extends Event {
        private final Item item;
        private final TickEvent.PlayerTickEvent forgeEvent;
        private final Player player;
        private final Level level;
        private final CompoundTag clientData;

        public PassiveClientThread(TickEvent.PlayerTickEvent forgeEvent) {
            this.forgeEvent = forgeEvent;
            this.player = forgeEvent.player;
            this.item = player.m_21205_().m_41720_();
            this.level = player.m_9236_();
            this.clientData = player.getPersistentData();
        }

        public Player getPlayer() { return this.player; }
        public Level getLevel() { return this.level; }
        public CompoundTag getClientData() { return this.clientData; }
        public Item getItem() { return this.item; }

        public TickEvent.PlayerTickEvent getForgeEvent() { return this.forgeEvent; }
    }

    public static class PassiveServerThread extends Event {
        private final Item item;
        private final TickEvent.PlayerTickEvent forgeEvent;
        private final ServerLevel serverLevel;
        private final ServerPlayer serverPlayer;
        private final CompoundTag serverData;

        public PassiveServerThread(TickEvent.PlayerTickEvent forgeEvent) {
            this.forgeEvent = forgeEvent;
            // The cast holds because onPlayerTickPayload constructs this only when
            // event.side.isServer(), where ticked players are ServerPlayer instances.
            this.serverPlayer = (ServerPlayer) forgeEvent.player;
            this.item = serverPlayer.m_21205_().m_41720_();
            this.serverData = serverPlayer.getPersistentData();
            this.serverLevel = serverPlayer.m_284548_();
        }

        public ServerPlayer getServerPlayer() { return this.serverPlayer; }
        public ServerLevel getServerLevel() { return this.serverLevel; }
        public CompoundTag getServerData() { return this.serverData; }
        public Item getItem() { return this.item; }

        public TickEvent.PlayerTickEvent getForgeEvent() { return this.forgeEvent; }
    }


    /**<p>Upon firing Subscribe event class {@link PassiveClientThread}</p> */
    @SubscribeEvent
    public static void onClientWeapon(PassiveClientThread event) {
        ItemStack playerItem = event.player.m_21205_();
        // Items without IOnTickPassive are skipped; for items that implement it, clientThread runs
        // once per player per tick on the client.
        if (playerItem.m_41720_() instanceof IOnTickPassive interactionType)
            interactionType.clientThread(event, event.player, event.level, event.clientData);

    }

    /**<p>Upon firing Subscribe event class {@link PassiveServerThread}</p> */
    @SubscribeEvent
    public static void onServerWeapon(PassiveServerThread event) {
        ItemStack playerItem = event.serverPlayer.m_21205_();
        if (playerItem.m_41720_() instanceof IOnTickPassive interactionType)
            interactionType.serverThread(event, event.serverPlayer, event.serverLevel, event.serverData);
    }


    /**<p>Firing Subscribe event class {@link PassiveClientThread} and {@link PassiveServerThread}</p> */
    @SubscribeEvent
    public static void onPlayerTickEvent (TickEvent.PlayerTickEvent event) {
        // Same error mode switch as the other weapon handlers; EXCEPTION lets payload failures
        // reach the event bus.
        if (LazyUtilitiesConfigCommon.getErrorHandlerBetterCombat() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try { onPlayerTickPayload(event); }
            catch (Exception ignored) {  }
        }
        else { onPlayerTickPayload(event); }
    }

    /** <p>{@link TickEvent.PlayerTickEvent}</p>*/
    private static void onPlayerTickPayload(TickEvent.PlayerTickEvent event) {
        // PlayerTickEvent fires at the START and END of each player tick; keeping only END runs
        // the passives once per tick, after the player's own update.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (BooleanUtilities.isValidPlayer(player)){
            // A tick has one logical side, so exactly one of these two posts happens per event; in
            // single player the client and the integrated server each tick their own player and
            // post separately.
            if (event.side.isClient()) MinecraftForge.EVENT_BUS.post(new PassiveClientThread(event));
            if (event.side.isServer()) MinecraftForge.EVENT_BUS.post(new PassiveServerThread(event));
        }
    }



}
