/*
 * Adds an ultimate-skill list per stack; existInnateSkill is true when getUltimateSkill returns a
 * non-empty list.
 */
package con.sleys.lazyutilities.interfaces;

import con.sleys.lazyutilities.records.ItemInnateSkills;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public interface IWeaponCodexBC {
    List<ItemInnateSkills> getUltimateSkill(ItemStack itemStack);
    default boolean existInnateSkill(ItemStack itemStack) { return !getUltimateSkill(itemStack).isEmpty(); }
}
