package con.sleys.net.lazyutilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only: any reference from common code must stay behind a distribution check.
 */
@OnlyIn(Dist.CLIENT)
public class TagSyncPacketClient {
    public static void handleTagSync(CompoundTag data) {
        // Process the synchronized tag on the client
        Player clientPlayer = Minecraft.m_91087_().f_91074_;
        // Without a client player, such as before a world is joined, the data is dropped.
        if (clientPlayer != null) {
            // Merge the synced tag into the player's persistent data
            clientPlayer.getPersistentData().m_128391_(data);
        }
    }
}
