/*
 * Describes armor item codex data: a display name, a fixed equipment slot, a correction factor,
 * and per-stack lists of passives and skills. The default methods derive presence checks from
 * those two lists.
 */
package con.sleys.lazyutilities.interfaces;

import con.sleys.lazyutilities.records.ItemPassiveCodex;
import con.sleys.lazyutilities.records.ItemSkillsCodex;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public interface IArmorCodex {
    Component getItemName(ItemStack itemStack);
    EquipmentSlot getItemSlot();
    int getCorrectionFactor();
    List<ItemPassiveCodex> getPassives(ItemStack itemStack);
    List<ItemSkillsCodex> getSkills(ItemStack itemStack);
    default boolean existPassives(ItemStack itemStack) { return !getPassives(itemStack).isEmpty(); }
    default boolean existSkills(ItemStack itemStack) { return !getSkills(itemStack).isEmpty(); }
    /**
     * True only when the lists from getPassives and getSkills are both empty; each getter is
     * called once per check.
     */
    default boolean isUnImplemented(ItemStack itemStack) {
        boolean isExistPassive = this.existPassives(itemStack);
        boolean isExistSkill = this.existSkills(itemStack);

        return !isExistPassive && !isExistSkill;
    }
}
