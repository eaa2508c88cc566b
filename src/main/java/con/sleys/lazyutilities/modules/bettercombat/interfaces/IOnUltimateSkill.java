/*
 * Contract for items with an instant ultimate: needExecute gates the key handling, and the
 * client-only onUltimateSkill runs on release.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponUltimateKeyEvent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public interface IOnUltimateSkill {
    boolean needExecute();

    @OnlyIn(Dist.CLIENT)
    void onUltimateSkill(WeaponUltimateKeyEvent.UltimateSkill event);
}
