package con.sleys.lazyutilities.utilities;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Helpers return false or null rather than throwing when the tick phase or player state rules a
 * call out, so callers must null-check the result.
 */
public class BooleanUtilities {

    /**
     * Método para verificar que el jugador local sea un jugador válido.
     * Esto es de uso importante para cancelar las ejecuciones de código que no necesitemos que se procesen.
     *
     */
    public static boolean isValidPlayer(Player player) {
        // The null check comes first, so the chained calls never run on a null player. All four
        // conditions must hold.
        return player != null && !player.m_5833_() && !player.m_213877_() && !player.m_21224_() && player.m_6084_();
    }

    /**
     * Método para verificar que el jugador PATCHED sea un jugador válido.
     * Esto es de uso importante para cancelar las ejecuciones de código que no necesitemos que se procesen.
     *
     */
    public static boolean isValidPatchedPlayer(PlayerPatch<?> patchPlayer) {
        // Only the patch is null-checked. The same four checks then run on getOriginal() with no
        // null check of its own.
        return patchPlayer != null && !patchPlayer.getOriginal().m_5833_() && !patchPlayer.getOriginal().m_213877_()
                && !patchPlayer.getOriginal().m_21224_() && patchPlayer.getOriginal().m_6084_();
    }

    /**
     * Método seguro que verifica si un jugador es válido para mis efectos.
     * Esto es de uso importante para cancelar las ejecuciones de código que no necesitemos que se procesen.
     *
     * @param event Parametro de evento para el que se validará
     */
    public static Player safeParametricePlayerTickEvent(TickEvent.PlayerTickEvent event) {
        // Only the END phase passes, so work runs once per tick rather than on both START and END.
        if (event.phase != TickEvent.Phase.END) return null;

        Player player = event.player;

        if (!isValidPlayer(player)) return null;

        return player;
    }

    /**
     * Método seguro que verifica si un jugador es válido para mis efectos.
     * Esto es de uso importante para cancelar las ejecuciones de código que no necesitemos que se procesen.
     *
     * @param event        Parametro de evento para el que se validará
     * @param localPlayer  Jugador que se validará
     */
    public static Player safeParametricePlayerTickEvent(TickEvent.ClientTickEvent event, Player localPlayer) {
        // Client ticks carry no player, so the caller passes the local one. A null player returns
        // null.
        if (event.phase != TickEvent.Phase.END) return null;

        Player player = localPlayer;

        if (!isValidPlayer(player)) return null;

        return player;
    }

    /**
     * Método seguro que verifica si un jugador PATCHED es válido para mis efectos.
     * Esto es de uso importante para cancelar las ejecuciones de código que no necesitemos que se procesen.
     *
     * @param event Parametro de evento para el que se validará
     */
    public static PlayerPatch<?> safeParametricePlayerPatchTickEvent(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return null;

        Player player = event.player;

        if (!isValidPlayer(player)) return null;

        // The player is validated before the capability lookup. A null patch fails the next check
        // and returns null.
        PlayerPatch<?> patch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if (!isValidPatchedPlayer(patch)) return null;

        return patch;
    }

    /**
     * Método seguro que verifica si un jugador PATCHED es válido para mis efectos.
     * Esto es de uso importante para cancelar las ejecuciones de código que no necesitemos que se procesen.
     *
     * @param event        Parametro de evento para el que se validará
     * @param localPlayer  Jugador que se validará
     */
    public static PlayerPatch<?> safeParametricePlayerPatchTickEvent(TickEvent.ClientTickEvent event, Player localPlayer) {
        if (event.phase != TickEvent.Phase.END) return null;

        Player player = localPlayer;

        if (!isValidPlayer(player)) return null;

        PlayerPatch<?> patch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if (!isValidPatchedPlayer(patch)) return null;

        return patch;
    }

}
