/*
 * Single-method callback given a player's Epic Fight patch, the player, and a client-side flag.
 */
package con.sleys.lazyutilities.interfaces;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IAnticipationState {
    void AnticipationState(PlayerPatch<?> playerPatch, Player player, boolean isClient);
}
