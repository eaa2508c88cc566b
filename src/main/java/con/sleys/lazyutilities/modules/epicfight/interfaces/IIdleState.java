/*
 * Callback contract that receives an Epic Fight player patch, its player and whether the player is
 * idle.
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IIdleState{
    void IdleState(PlayerPatch<?> playerPatchIn, Player playerIn, boolean isIdle);
}
