/*
 * Same shape as the attack callback: Epic Fight patch, player, and a client-side flag.
 */
package con.sleys.lazyutilities.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IRecoveryState {
    void RecoveryState(PlayerPatch<?> playerPatch,Player player,boolean isClient);
}
