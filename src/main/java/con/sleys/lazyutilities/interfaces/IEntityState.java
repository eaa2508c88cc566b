/*
 * Callback given the Epic Fight patch, the player, and an integer interaction id instead of a side
 * flag.
 */
package con.sleys.lazyutilities.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IEntityState {
    void AttackInteractionState(PlayerPatch<?> playerPatch,Player player,int InteractionId);
}
