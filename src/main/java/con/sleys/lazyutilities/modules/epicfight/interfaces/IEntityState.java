/*
 * Callback contract that receives an Epic Fight player patch, its player and an interacted
 * entity's numeric ID.
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IEntityState {
    void AttackInteractionState(PlayerPatch<?> playerPatchIn, Player playerIn, int InteractionEntityID);
}
