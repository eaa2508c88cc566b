/*
 * Paired callbacks for an item being set up (onInitiate) and removed (onRemove), each given the
 * ItemHandEvent, player, level and CompoundTag data.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponKeyEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface IOnEquipment {
    void onInitiate(WeaponKeyEvent.ItemHandEvent event, Player player, Level world, final CompoundTag data);

    void onRemove(WeaponKeyEvent.ItemHandEvent event, Player player, Level world, final CompoundTag data);
}
