/*
 * Contract for types that add their animations when given an AnimationsRegisterEvent.Register
 * event.
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

import con.sleys.lazyutilities.modules.epicfight.forgeevents.AnimationsRegisterEvent;

public interface ICapabilityRegisterAnimations {
    void capabilityRegisterAnimations(AnimationsRegisterEvent.Register event);
}
