/*
 * Base skill that, on each container update, calls ClientThreadSkill or ServerThreadSkill
 * depending on whether the level reports client side. When a subclass enables idle animations, the
 * server side also manages AFK tags in the player's persistent data. It sets the AFK-timer tag
 * true and sends it to the client, calls IdleAnimations while the AFK tag is set, and calls
 * resetIdleData once when that tag drops. onRemoved tells the client the timer tag is false and
 * removes the timer and was-AFK tags. Every hook here is empty and implementIdleAnimations returns
 * false, so subclasses supply the behaviour.
 */
package con.sleys.lazyutilities.modules.epicfight.skills;

import con.sleys.lazyutilities.modules.epicfight.forgeevents.EpicFightAFKEvent;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IUpdateContainerModule;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IUseIdleAnimations;
import con.sleys.lazyutilities.network.STCFocalTagSyncSender;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public abstract class ExtendedSkill extends Skill implements IUpdateContainerModule, IUseIdleAnimations {
    public ExtendedSkill(SkillBuilder<? extends Skill> builder) {
        super(builder);
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
            PlayerPatch<?> patchPlayer = container.getExecutor();
            Player player = patchPlayer.getOriginal();
            Level level = player.m_9236_();

            boolean isClientSide = level.m_5776_();

            if (isClientSide) {
                ClientThreadSkill(container, patchPlayer, player, level, player.m_7655_() );
            } else {
                // On this branch the level is not client side, so the casts to ServerPlayer and
                // ServerLevel are expected to hold.
                ServerThreadSkill(container, patchPlayer, (ServerPlayer) player, (ServerLevel) level, player.getPersistentData());
            }

        if(implementIdleAnimations()){

            // On the server this local stays false, because only the client branch assigns it.
            boolean clientAfkAccessor = false;

            String useAfkTimer = EpicFightAFKEvent.getAfkNeedCounting();
            String isAFK = EpicFightAFKEvent.getTagAfkIsAFK();
            String wasAFK = EpicFightAFKEvent.getTagAfkWasAFK();

            CompoundTag commonData = player.getPersistentData();

            if(isClientSide){
                clientAfkAccessor = commonData.m_128471_(useAfkTimer);
            }

            if(!isClientSide){
                boolean serverAfkAccessor = commonData.m_128471_(useAfkTimer);

                // On the server this reduces to whether the server tag is true. Together with the
                // next check, each server update writes the tag true and sends it once, whichever
                // value it held.
                if(clientAfkAccessor != serverAfkAccessor){
                    commonData.m_128379_(useAfkTimer, true); // Activar

                    // Sincroniza la etiqueta con el cliente
                    STCFocalTagSyncSender.sendBoolean((ServerPlayer) player, useAfkTimer, true);
                }

                if(!serverAfkAccessor){
                    // Si el useAfkTimer es diferente al = false; entonces la data = true

                    commonData.m_128379_(useAfkTimer, true);

                    // Sincroniza la etiqueta con el cliente
                    STCFocalTagSyncSender.sendBoolean((ServerPlayer) player, useAfkTimer, true);
                }

                // While the AFK tag is set, IdleAnimations runs every update and wasAFK is latched
                // true. When the AFK tag clears, resetIdleData runs once with 0 and wasAFK goes
                // false, so the reset fires only on that transition.
                if(commonData.m_128471_(isAFK)){
                    IdleAnimations(container.getDataManager(), patchPlayer, (ServerPlayer) player, (ServerLevel) level, commonData);

                    if(!commonData.m_128471_(wasAFK)){
                        // Si la etiqueta no es igual al activo

                        commonData.m_128379_(wasAFK, true);
                    }

                }else if(commonData.m_128471_(wasAFK)){
                    // Si la etiqueta es igual al activo

                    resetIdleData(container.getDataManager(), (ServerPlayer) player, 0);

                    commonData.m_128379_(wasAFK, false);
                }


            }

        }


    }

    @Override
    public boolean implementIdleAnimations() {
        // Returning false here skips the whole AFK path, including the cleanup in onRemoved.
        return false;
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);

        if(implementIdleAnimations()){
            // Cleanup runs only when f_46443_ is false, which matches the server-only handling in
            // updateContainer.
            if (!container.getExecutor().getOriginal().m_9236_().f_46443_) {
                //Si estamos en SERVIDOR.

                PlayerPatch<?> patchPlayer = container.getExecutor();

                ServerPlayer player = (ServerPlayer) patchPlayer.getOriginal();

                CompoundTag persistentData = player.getPersistentData();

                String useAfkTimer = EpicFightAFKEvent.getAfkNeedCounting();
                String wasAFK = EpicFightAFKEvent.getTagAfkWasAFK();

                // The client is told the timer tag is false before the server removes its own
                // copy. The AFK tag itself is left in place.
                STCFocalTagSyncSender.sendBoolean(player, useAfkTimer, false);

                // Remover datos por defecto
                persistentData.m_128473_(useAfkTimer);
                persistentData.m_128473_(wasAFK);

            }
        }

    }

    /**
     * Called on every server update while the AFK tag is set; empty here.
     */
    @Override
    public void IdleAnimations(SkillDataManager skillData, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData) {

    }

    /**
     * Called once with 0 when the AFK tag clears after having been set; empty here.
     */
    @Override
    public void resetIdleData(SkillDataManager skillData, ServerPlayer player, int resetValue) {

    }

    /**
     * Called on every client-side update with the hand from m_7655_; empty here.
     */
    @Override
    public void ClientThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, Player player, Level world, InteractionHand hand){

    }

    /**
     * Called on every server-side update with the player's persistent data; empty here.
     */
    @Override
    public void ServerThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData){

    }
}
