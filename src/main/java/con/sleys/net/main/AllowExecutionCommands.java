/*
 * Two permission checks for a player, both false when the player has no server.
 */
package con.sleys.net.main;

import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.ServerOpListEntry;
import net.minecraft.world.entity.player.Player;

public class AllowExecutionCommands {
    public static boolean isExecutableMultiplayer(Player player) {
        MinecraftServer server = player.m_20194_();

        if (server == null) return false;

        // True only when m_6982_ is false and m_11314_ holds at most one entry, so a second player
        // joining flips it to false.
        return !server.m_6982_() && server.m_6846_().m_11314_().size() <= 1;
    }

    public static boolean isExecutable(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.m_20194_();

            if (server == null) return false;

            // Looks up the ServerOpListEntry for the player's m_36316_; a player with no entry
            // counts as level 0.
            int opLevel = Optional.ofNullable(server.m_6846_().m_11307_()
                            .m_11388_(player.m_36316_()))
                    .map(ServerOpListEntry::m_11363_)
                    .orElse(0);

            // Level 2 or above passes on its own; otherwise both m_129792_ and m_5468_ on
            // m_129910_ must be true.
            return (player.m_20194_().m_129792_() && player.m_20194_().m_129910_().m_5468_()) || opLevel >= 2;
        }

        return false;
    }
}
