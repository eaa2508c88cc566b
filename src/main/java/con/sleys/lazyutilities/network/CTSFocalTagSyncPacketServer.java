/*
 * Stores a client-sent tag in the sender's persistent data under the given key, replacing any
 * entry already under that key.
 */
package con.sleys.lazyutilities.network;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

public class CTSFocalTagSyncPacketServer {

  public static void handleFocalTagSync(ServerPlayer player, String tagKey, Tag tagData) {
    CompoundTag data = player.getPersistentData();
    data.m_128365_(tagKey, tagData);
  }
}
