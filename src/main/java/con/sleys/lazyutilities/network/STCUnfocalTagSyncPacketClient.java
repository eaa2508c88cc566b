/*
 * Receives the synced tag on the client and, when a local player exists, applies it to that
 * player's persistent data through m_128391_.
 */
package con.sleys.lazyutilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class STCUnfocalTagSyncPacketClient {
    public static void handleTagSync(CompoundTag data) {
        Player clientPlayer = Minecraft.m_91087_().f_91074_;
        if (clientPlayer != null) {
            clientPlayer.getPersistentData().m_128391_(data);
        }
    }
}
