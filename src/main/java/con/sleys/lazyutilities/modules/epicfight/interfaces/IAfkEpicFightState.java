/*
 * Supplies an idle animation time; the default getter forwards to idleAnimationTime().
 */
package con.sleys.lazyutilities.modules.epicfight.interfaces;

public interface IAfkEpicFightState {
    int idleAnimationTime();

    default int getIdleAnimationTime(){
        return this.idleAnimationTime();
    }
}
