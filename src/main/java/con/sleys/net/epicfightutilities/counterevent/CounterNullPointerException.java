/*
 * Watches every living-entity tick at highest priority and, once SetVar has set the shared flag in
 * EpicFightUtilitiesVariables, forces an entity back to the Epic Fight biped idle animation
 * whenever EpicFightAnimationLogger reports an animation error. The error flag is global, so after
 * each report only one tick gets the fallback before the flag is reset. For players the fallback
 * also sends the idle animation by packet and, when m_5776_ is false, posts a red error message to
 * every online player.
 */
package con.sleys.net.epicfightutilities.counterevent;

import con.sleys.net.epicfightutilities.log.EpicFightAnimationLogger;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;
import con.sleys.net.main.Interfaces;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.EpicFightNetworkManager;
import yesman.epicfight.network.server.SPPlayAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber()
@Interfaces("epicfight")
public class CounterNullPointerException {

    private static final Logger LOGGER = LogManager.getLogger(CounterNullPointerException.class);

    /**
     * Marks the Epic Fight environment as present,
     * which enables tracking of animation failures.
     */
    public  static void SetVar(){
        EpicFightUtilitiesVariables.isEpicFightEvoriment = true;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void MisingAnimationTracker(LivingEvent.LivingTickEvent event){

        // The tracker does nothing until SetVar has run.
        if (!EpicFightUtilitiesVariables.isEpicFightEvoriment) {
            return;
        }

        Entity entity = event.getEntity();
        // Returns early when m_6084_ is false or when m_213877_ or m_5833_ is true, so such
        // entities never consume the error flag.
        if (!entity.m_6084_() || entity.m_213877_() || entity.m_5833_()) return;

        // The flag is not tied to an entity: if ten entities tick after one error, only the first
        // is reset to idle and the rest see the cleared flag.
        if (EpicFightAnimationLogger.hasAnimationError()) {
            applyFallbackAnimation(entity);
            EpicFightAnimationLogger.resetAnimationErrorFlag();
        }

    }

    /**
     * Apply animation idle to solve some error if missing animation
     * @param entity the entity whose animation is reset to idle
     */
    public static void applyFallbackAnimation(Entity entity) {
        if (entity instanceof Player player) {
            PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
            if (playerPatch != null) {
                // Calls cancelAnyAction both before and after the idle animation.
                playerPatch.toMiningMode(true);

                // The message goes to every player on the server, not only this one.
                if (!player.m_9236_().m_5776_()) {
                    notifyPlayerOfCriticalError();
                }
                playerPatch.cancelAnyAction();
                playerPatch.playAnimationSynchronized(Animations.BIPED_IDLE, 0.0f);
                // This packet goes only to the affected player.
                if (player instanceof ServerPlayer serverPlayer) {
                    EpicFightNetworkManager.sendToPlayer(
                            new SPPlayAnimation(Animations.BIPED_IDLE, 0.0f, playerPatch),
                            serverPlayer
                    );
                }
                playerPatch.cancelAnyAction();
            }
        }

        // A Player is also a LivingEntity, so players reach this block too and get a further
        // cancel and idle play.
        if (entity instanceof LivingEntity livingEntity) {
            LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(livingEntity, LivingEntityPatch.class);
            if (livingEntityPatch != null) {
                livingEntityPatch.cancelAnyAction();
                livingEntityPatch.playAnimationSynchronized(Animations.BIPED_IDLE, 0.0f);
            }
        }
    }


    private static void notifyPlayerOfCriticalError() {
        // Null when no server is running, in which case no message is sent.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                String errorLog = "[Epic Fight - Utilities] Critical error: java.util.NoSuchElementException\n";
                player.m_213846_(Component.m_237113_(errorLog)
                        .m_130940_(ChatFormatting.RED));
            }
        }
    }

}
