/*
 * Contract for items with a chargeable ultimate. WeaponUltimateKeyEvent reads these thresholds,
 * needExecute and the skill name from the item on each tick, and calls onUltimateChargedSkill with
 * HOLD or RELEASE charges.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponUltimateKeyEvent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public interface IOnUltimateChargedSkill {
    /**
     * Charge thresholds, counted in ticks.
     */
    int getMinCharge();
    int getFullCharge();
    int getMaxCharge();
    boolean needExecute();
    String getSkillName();

    @OnlyIn(Dist.CLIENT)
    void onUltimateChargedSkill(WeaponUltimateKeyEvent.ChargedUltimateSkill event, int chargeTime, WeaponUltimateKeyEvent.ChargeSkillType type);
}
