/*
 * Callback passing an additional ultimate value for a player and item stack.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IOnUltimateValue {
    void onUltimateValue(Player player, float additionalValue, ItemStack item);
}
