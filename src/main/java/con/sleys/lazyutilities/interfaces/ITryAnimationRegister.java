/*
 * Takes a Runnable plus an AnimationsRegisterEvent type; implementations decide how and whether
 * the Runnable runs.
 */
package con.sleys.lazyutilities.interfaces;

import con.sleys.lazyutilities.modules.epicfight.forgeevents.AnimationsRegisterEvent;

public interface ITryAnimationRegister {
    void tryRegisterAnimation(Runnable runnable, AnimationsRegisterEvent.EpicFightType type);
}
