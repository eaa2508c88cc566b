/*
 * Writes a server-sent tag into the local client player's persistent data under the given key,
 * replacing any previous value there.
 */
package con.sleys.lazyutilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

public class STCFocalTagSyncPacketClient {

  public static void handleFocalTagSync(String tagKey, Tag tagData) {
    LocalPlayer player = Minecraft.m_91087_().f_91074_;
    // Dropped when there is no local player.
    if (player == null) return;

    CompoundTag playerData = player.getPersistentData();
    playerData.m_128365_(tagKey, tagData);
  }
}
