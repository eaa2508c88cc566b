/*
 * Pairs server-side and client-side skill callbacks for one SkillContainer, with each side getting
 * its own context objects.
 */
package con.sleys.lazyutilities.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IUpdateContainerModule {

    /**
     * Server variant: gets server-typed player and level plus a CompoundTag, but no interaction
     * hand.
     */
    void ServerThreadSkill(SkillContainer skillContainer,PlayerPatch<?> playerPatch, ServerPlayer player, ServerLevel level,CompoundTag playerTag);
    /**
     * Client variant: gets the general player and level types plus the InteractionHand, but no
     * CompoundTag.
     */
    void ClientThreadSkill(SkillContainer skillContainer,PlayerPatch<?> playerPatch, Player player, Level level, InteractionHand hand);
}
