/*
 * Server-side idle animation contract with three methods. One drives idle animations from a skill
 * data manager and an NBT tag, one resets idle data for an animation ID, and one reports whether
 * idle animations are supported.
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public interface IUseIdleAnimations {
    void IdleAnimations(SkillDataManager skillDataManager, PlayerPatch<?> playerPatch, ServerPlayer player, ServerLevel level, CompoundTag localTag);

    void resetIdleData(SkillDataManager skillDataManager, ServerPlayer player, int animationID);

    boolean implementIdleAnimations();
}
