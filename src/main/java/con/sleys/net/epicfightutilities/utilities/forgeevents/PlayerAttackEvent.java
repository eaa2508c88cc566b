/*
 * At the end of each player tick, for players passing the entity checks and holding a main-hand
 * item whose main-hand modifiers include a given attribute, reads the Epic Fight entity state
 * level. It posts EFAttackInteractionState carrying the level stored on the previous call, then
 * stores the current one. onEpicAttackState handles that event by calling the held item's
 * IEntityState on every post and a phase interface when the level rises out of 0, 1 or 2. Previous
 * levels are kept per player UUID, in separate maps for client and server levels.
 */
package con.sleys.net.epicfightutilities.utilities.forgeevents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerAttackEvent {

public interface IEntityState {
	void AttackInteractionState(PlayerPatch<?> playerPatch, Player player, int state);
}
public interface IAnticipationState {
	void AnticipationState(PlayerPatch<?> playerPatch, Player player, boolean state);
}
public interface IAttackState {
	void AttackState(PlayerPatch<?> playerPatch, Player player, boolean state);
}
public interface IRecoveryState {
	void RecoveryState(PlayerPatch<?> playerPatch, Player player, boolean state);
}
public static class EntityStateTracker{
	/**
	 * Entries are never removed, so a player's last level stays stored after the player stops
	 * being tracked.
	 */
	private static final Map<UUID, Integer> lastStates = new HashMap<>();
	private static final Map<UUID, Integer> lastClientStates = new HashMap<>();

	public static int getPrevious(Player player) {
		// Gives -1 for a player never seen on this side, and -1 matches none of the phase checks,
		// so the first post never fires a phase hook.
		return (player.m_9236_().f_46443_ ? lastClientStates : lastStates).getOrDefault(player.m_20148_(), -1);
	}

	public static void update(Player player, int newState) {
		(player.m_9236_().f_46443_ ? lastClientStates : lastStates).put(player.m_20148_(), newState);
	}
}
public static class EFAttackInteractionState extends Event{
	public final PlayerPatch<?> playerPatch;
	public final Player player;
	public final int state;
	public final int prevState;
	
	/**
	 * The current level is read from the patch when the event is built, while the previous one
	 * comes from the caller.
	 */
	public EFAttackInteractionState(PlayerPatch<?> playerPatch,int prevState) {
		this.playerPatch = playerPatch;
		this.player = playerPatch.getOriginal();
		this.state = playerPatch.getEntityState().getLevel();
		this.prevState = prevState;
	}
}
@SubscribeEvent
public static void onEpicAttackState(EFAttackInteractionState event) {
	ItemStack playerItem = event.player.m_21205_();

    if (playerItem.m_41720_() instanceof IEntityState interactionType) {
    	interactionType.AttackInteractionState(event.playerPatch, event.player, event.state);
    }
    // Phase hooks fire once when the state level rises out of the given phase
    if(event.prevState == 0 && (event.prevState < event.state)) {
    	if (playerItem.m_41720_() instanceof IAnticipationState interactionAnticipation) {
        	interactionAnticipation.AnticipationState(event.playerPatch, event.player, true);
        }
    }
    // Each check looks only at prevState, so a jump from 0 straight to 2 fires just the
    // anticipation hook above. A level that stays at 1 fires nothing, because the level has to
    // rise.
    if(event.prevState == 1 && (event.prevState < event.state)) {
    	if (playerItem.m_41720_() instanceof IAttackState interactionAttack) {
        	interactionAttack.AttackState(event.playerPatch, event.player, true);
        }
    }
    if(event.prevState == 2 && (event.prevState < event.state)) {
    	if (playerItem.m_41720_() instanceof IRecoveryState interactionRecovery) {
        	interactionRecovery.RecoveryState(event.playerPatch, event.player, true);
        }
    }
}

@SubscribeEvent
public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
	// Filtering to the END phase gives one post per player per tick.
	if (event.phase != TickEvent.Phase.END) return;

	Player player = event.player;
	if (player == null) return;
	if (player.m_5833_() || player.m_213877_() || player.m_21224_() || !player.m_6084_()) return;
	// Returning early also skips the tracker update, so after a stretch with an empty hand the
	// next post compares against the level stored before that stretch.
	if (player.m_21205_().m_41619_()) return;
	// Only items whose main-hand attribute modifiers contain this attribute key are tracked.
	if (!player.m_21205_().m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_)) return;


	PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.player, PlayerPatch.class);
	if (patch == null) return;
	// The same entity checks are repeated on the player the patch wraps.
	if (patch.getOriginal().m_5833_() || patch.getOriginal().m_213877_() || patch.getOriginal().m_21224_()
			|| !patch.getOriginal().m_6084_()) return;

	int currentState = patch.getEntityState().getLevel();
	int prevState = EntityStateTracker.getPrevious(event.player);

	// The event is posted before the update so handlers see the stored level from the previous
	// tick as prevState; reversing the two lines would make prevState equal the current level, and
	// no phase hook could fire.
	MinecraftForge.EVENT_BUS.post(new EFAttackInteractionState(patch,prevState));
	EntityStateTracker.update(event.player, currentState);
}
}
