/*
 * Defines a contract for a module that is handed a skill container on each side: Client receives
 * the player patch, player, level and hand, while Server receives the server-side player and level
 * plus a CompoundTag.
 */
package con.sleys.net.epicfightutilities.utilities.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IUpdateContainerModule {

	 void Client(
		SkillContainer container, 
	 	PlayerPatch<?> matchedEntityCap,
	 	Player player, 
	 	Level level, 
	 	InteractionHand hand		 	
	 );

	void Server(
		SkillContainer container, 
		PlayerPatch<?> playerPatch,
		ServerPlayer serverPlayer, 
		ServerLevel serverLevel, 
		CompoundTag compoundTag 
	);
}
