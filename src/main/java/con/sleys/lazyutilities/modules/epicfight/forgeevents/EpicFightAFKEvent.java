/*
 * Tracks on the client whether the local player has gone idle and reports changes to the server.
 * Every fifteenth client tick it reads the player's persistent data, and counting happens only
 * while the need-counting flag there is true. After thirty consecutive idle checks it sets the
 * is-AFK flag locally and sends it through CTSFocalTagSyncSender. The first non-idle check after
 * that clears the flag and resends it. The counters are static, so they are shared for the whole
 * client process.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.network.CTSFocalTagSyncSender;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class EpicFightAFKEvent {
    /**
     * Counts END-phase client ticks; only every fifteenth one runs the check.
     */
    private static int TICK_COUNTER = 0;
    /**
     * Consecutive idle checks, capped at SEND_PACKET_THRESHOLD and reset to zero by any non-idle
     * check.
     */
    private static int COUNTERS_SEND_PACKETS = 0;
    private static final int SEND_PACKET_THRESHOLD = 30;
    private static final String TAG_AFK_IS_AFK = "lzm_epicfight.key.afk.is_afk";
    private static final String TAG_AFK_NEED_COUNTING = "lzm_epicfight.key.afk.need_know";
    private static final String TAG_AFK_WAS_AFK = "lzm_epicfight.key.afk.was_afk";

    public static String getTagAfkIsAFK() {
        return TAG_AFK_IS_AFK;
    }

    public static String getAfkNeedCounting() {
        return TAG_AFK_NEED_COUNTING;
    }

    public static String getTagAfkWasAFK() {
        return TAG_AFK_WAS_AFK;
    }

    @SubscribeEvent
    public static void playerClientTickEvent(TickEvent.ClientTickEvent event) {
        // Unless the configured error mode is EXCEPTION, any exception from the payload is
        // swallowed so the tick continues; in EXCEPTION mode it propagates to the caller.
        if(LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION){
            try {
               playerTickClientPayload(event);
            } catch (Exception ignored) {
            }
        }else{
            playerTickClientPayload(event);
        }
    }

    private static void playerTickClientPayload(TickEvent.ClientTickEvent event){
        if (event.phase != TickEvent.Phase.END) return;
        // Pre-increment, so the check runs on ticks 15, 30, 45 and so on.
        if (++TICK_COUNTER % 15 != 0) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        PlayerPatch<?> patch = BooleanUtilities.safeParametricePlayerPatchTickEvent(event, player);
        if (patch == null) return;

        CompoundTag clientData = player.getPersistentData();
        // Without the need-counting flag nothing changes, not even the counter, so an earlier
        // is-AFK value stays as it was.
        if (!clientData.m_128471_(TAG_AFK_NEED_COUNTING)) return;
        // Incremented before the idle test, so the first idle check after a reset yields 1; with
        // one check every 15 ticks, the threshold of 30 is reached after 30 × 15 = 450 ticks of
        // unbroken idleness.
        if (COUNTERS_SEND_PACKETS < SEND_PACKET_THRESHOLD) COUNTERS_SEND_PACKETS++;

        boolean isAFK = clientData.m_128471_(TAG_AFK_IS_AFK);
        boolean playerAfk = isPlayerAfk(player, mc, patch);
        if (!playerAfk) COUNTERS_SEND_PACKETS = 0;

        // The !isAFK guard sends the packet only on the transition, not on every later idle check.
        if (playerAfk && COUNTERS_SEND_PACKETS >= SEND_PACKET_THRESHOLD && !isAFK) {
            clientData.m_128379_(TAG_AFK_IS_AFK, true);
            CTSFocalTagSyncSender.sendBoolean(TAG_AFK_IS_AFK, true);
        } else if (!playerAfk && isAFK) {
            COUNTERS_SEND_PACKETS = 0;
            clientData.m_128379_(TAG_AFK_IS_AFK, false);
            CTSFocalTagSyncSender.sendBoolean(TAG_AFK_IS_AFK, false);
        }
    }

    /**
     * True only if the patch's living motion is IDLE and every remaining condition holds,
     * including a movement value of at most 0.001; any single failing condition counts as
     * activity.
     */
    private static boolean isPlayerAfk(Player player, Minecraft mc, PlayerPatch<?> patch) {
        return patch.getCurrentLivingMotion() == LivingMotions.IDLE &&
                !mc.f_91066_.f_92096_.m_90857_() && !mc.f_91066_.f_92095_.m_90857_() &&
                mc.f_91080_ == null &&
                player.m_20184_().m_165925_() <= 0.001 &&
                !mc.m_91104_();
    }
}
