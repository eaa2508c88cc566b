/*
 * Turns per-tick Epic Fight entity-state levels into calls on the held item.
 * PlayerTickEventHandler posts an EFAttackInteractionState that carries the current level and the
 * level EntityStateTracker remembered from the previous post. onEpicAttackState then stores the
 * current level and calls the item's interface methods. IEntityState hears every post, while the
 * anticipation, attack and recovery callbacks run only when the level rises out of 0, 1 or 2.
 * isTrustedPatchItem decides beforehand whether the item implements any of these interfaces at
 * all.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.modules.epicfight.interfaces.IAnticipationState;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IAttackState;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IEntityState;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IRecoveryState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerAttackEvent {

    public static class EntityStateTracker {
        /**
         * Holds the last seen level per player UUID. When the flag f_46443_ is set,
         * lastClientStates is used instead, so the two maps keep separate histories and never
         * overwrite each other.
         */
        private static final Map<UUID, Integer> lastStates = new HashMap<>();
        private static final Map<UUID, Integer> lastClientStates = new HashMap<>();

        /**
         * Returns -1 for a player with no stored level, so no phase callback can fire on the first
         * post, because none of them tests for -1.
         */
        public static int getPrevious(Player player) {
            return (player.m_9236_().f_46443_ ? lastClientStates : lastStates).getOrDefault(player.m_20148_(), -1);
        }

        public static void update(Player player, int newState) {
            (player.m_9236_().f_46443_ ? lastClientStates : lastStates).put(player.m_20148_(), newState);
        }
    }

    public static class EFAttackInteractionState extends Event {
        private final PlayerPatch<?> playerPatch;
        private final Player player;
        private final int state;
        private final int prevState;
        private final TickEvent.PlayerTickEvent forgeEvent;

        /**
         * The current level is read from the patch when the event is built, so state and prevState
         * describe one transition.
         */
        public EFAttackInteractionState(PlayerPatch<?> playerPatch, int prevState, TickEvent.PlayerTickEvent forgeEvent) {
            this.playerPatch = playerPatch;
            this.player = playerPatch.getOriginal();
            this.state = playerPatch.getEntityState().getLevel();
            this.prevState = prevState;
            this.forgeEvent = forgeEvent;
        }

        public PlayerPatch<?> getPlayerPatch() {
            return playerPatch;
        }

        public Player getPlayer() {
            return player;
        }

        public int getState() {
            return state;
        }

        public int getPrevState() {
            return prevState;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return forgeEvent;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEpicAttackState(EFAttackInteractionState event) {
        ItemStack playerItem = event.player.m_21205_();
        // Stores this tick's level for the next getPrevious call. prevState was captured when the
        // event was built, so updating first does not change the comparisons below.
        EntityStateTracker.update(event.player, event.playerPatch.getEntityState().getLevel());

        if (playerItem.m_41720_() instanceof IEntityState entityState) {
            entityState.AttackInteractionState(
                    event.playerPatch,
                    event.player,
                    event.state
            );
        }

        // Each phase callback fires once, when the state level rises above 0, 1 or 2

        if (event.prevState == 0 && event.prevState < event.state && playerItem.m_41720_() instanceof IAnticipationState anticipation) {
            anticipation.AnticipationState(
                    event.playerPatch,
                    event.player,
                    true
            );
        }

        // Only one branch can match per post, because prevState has a single value. For example, a
        // jump from 0 to 2 calls AnticipationState only, never AttackState.
        if (event.prevState == 1 && event.prevState < event.state && playerItem.m_41720_() instanceof IAttackState attack) {
            attack.AttackState(
                    event.playerPatch,
                    event.player,
                    true
            );
        }

        if (event.prevState == 2 && event.prevState < event.state && playerItem.m_41720_() instanceof IRecoveryState recovery) {
            recovery.RecoveryState(
                    event.playerPatch,
                    event.player,
                    true
            );
        }
    }

    /**
     * True when the main-hand item implements at least one of the four state interfaces.
     * onEpicAttackState still repeats the instanceof check for each interface.
     */
    public static boolean isTrustedPatchItem(TickEvent.PlayerTickEvent event){
        Item item = event.player.m_21205_().m_41720_();
        final Class<?>[] trustedTypes = {
                IEntityState.class,
                IAnticipationState.class,
                IAttackState.class,
                IRecoveryState.class
        };
        return Stream.of(trustedTypes).anyMatch(t ->
                t.isInstance(item)
        );
    }

}
