/*
 * Runs on every player tick. It resolves the Epic Fight patch and posts a skill event each time,
 * then posts an attack-state event only for qualifying main-hand items, feeding it the level
 * remembered from the previous tick.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class PlayerTickEventHandler {


    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void playerTickEvent(TickEvent.PlayerTickEvent event) {
        // Unless the configured handler is EXCEPTION, any exception from the payload is caught and
        // dropped, so a failure ends only this tick's work. With EXCEPTION the exception
        // propagates.
        if (LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try {
                playerTickPayload(event);
            } catch (Exception e) {
            }
        } else {
            playerTickPayload(event);
        }
    }


    protected static void playerTickPayload(TickEvent.PlayerTickEvent event) {

        PlayerPatch<?> playerPatch = BooleanUtilities.safeParametricePlayerPatchTickEvent(event);
        // A null patch ends the tick before either event is posted.
        if (playerPatch == null) {
            return;
        }
        MinecraftForge.EVENT_BUS.post(new GlobalSkillEvent.LZEpicFightSkillEvent(
                playerPatch,
                event,
                null
        ));
        // Only weapons with attack damage that implement one of the state interfaces
        if (
                event.player.m_21205_().m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_)
                        && PlayerAttackEvent.isTrustedPatchItem(event)
        ) {
            // getPrevious is read here, before onEpicAttackState stores the new level, which is
            // what makes prevState the prior tick's value.
            MinecraftForge.EVENT_BUS.post(new PlayerAttackEvent.EFAttackInteractionState(
                    playerPatch,
                    PlayerAttackEvent.EntityStateTracker.getPrevious(event.player),
                    event
            ));
        }

    }

}
