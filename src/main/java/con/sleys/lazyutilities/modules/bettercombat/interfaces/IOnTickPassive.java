/*
 * Per-tick passive callbacks split by side: clientThread is client-only and gets a Player and
 * Level, while serverThread gets a ServerPlayer and ServerLevel. Both receive their
 * WeaponTickEvent subtype and CompoundTag data.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponTickEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public interface IOnTickPassive {
    @OnlyIn(Dist.CLIENT)
    void clientThread(WeaponTickEvent.PassiveClientThread event, Player player, Level world, CompoundTag data);

    void serverThread(WeaponTickEvent.PassiveServerThread event, ServerPlayer player, ServerLevel world, CompoundTag data);
}
