/*
 * Picks the sync direction from the side the player object lives on. On a client-side level the
 * value goes to the server through CTSFocalTagSyncSender; on the server it goes to that player's
 * client through STCFocalTagSyncSender. Each overload covers one value type and repeats the same
 * check. A server-side Player that is not a ServerPlayer gets nothing sent.
 */
package con.sleys.lazyutilities.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class FocalTagSyncSender {

  public static void sendSyncData(Player player, String key, boolean value) {
    if (player.m_9236_().f_46443_) { // Client
      // On the client the player argument is only used for the side check; the server stores the
      // value on whoever sent the packet.
      CTSFocalTagSyncSender.sendBoolean(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) { // Server
      // Only this player's client receives the value; other clients are not updated.
      STCFocalTagSyncSender.sendBoolean(serverPlayer, key, value);
    }
  }

  /**
   * Same routing as the boolean overload; the overloads below differ only in the value type.
   */
  public static void sendSyncData(Player player, String key, int value) {
    if (player.m_9236_().f_46443_) {
      CTSFocalTagSyncSender.sendInt(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) {
      STCFocalTagSyncSender.sendInt(serverPlayer, key, value);
    }
  }

  public static void sendSyncData(Player player, String key, float value) {
    if (player.m_9236_().f_46443_) {
      CTSFocalTagSyncSender.sendFloat(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) {
      STCFocalTagSyncSender.sendFloat(serverPlayer, key, value);
    }
  }

  public static void sendSyncData(Player player, String key, double value) {
    if (player.m_9236_().f_46443_) {
      CTSFocalTagSyncSender.sendDouble(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) {
      STCFocalTagSyncSender.sendDouble(serverPlayer, key, value);
    }
  }

  public static void sendSyncData(Player player, String key, String value) {
    if (player.m_9236_().f_46443_) {
      CTSFocalTagSyncSender.sendString(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) {
      STCFocalTagSyncSender.sendString(serverPlayer, key, value);
    }
  }

  public static void sendSyncData(Player player, String key, long value) {
    if (player.m_9236_().f_46443_) {
      CTSFocalTagSyncSender.sendLong(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) {
      STCFocalTagSyncSender.sendLong(serverPlayer, key, value);
    }
  }

  public static void sendSyncData(Player player, String key, byte value) {
    if (player.m_9236_().f_46443_) {
      CTSFocalTagSyncSender.sendByte(key, value);
    } else if (player instanceof ServerPlayer serverPlayer) {
      STCFocalTagSyncSender.sendByte(serverPlayer, key, value);
    }
  }
}
