/*
 * Contract for running a registration action, passed as a Runnable, for a given EpicFightType.
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

import con.sleys.lazyutilities.modules.epicfight.forgeevents.AnimationsRegisterEvent;

public interface ITryAnimationRegister {
    void tryRegisterAnimation(Runnable run, AnimationsRegisterEvent.EpicFightType state);
}
