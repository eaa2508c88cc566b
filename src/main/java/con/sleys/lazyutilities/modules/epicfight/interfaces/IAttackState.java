/*
 * Callback contract that receives an Epic Fight player patch, its player and an attacking flag.
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IAttackState {
    void AttackState(PlayerPatch<?> playerPatchIn, Player playerIn, boolean isAttacking);
}
