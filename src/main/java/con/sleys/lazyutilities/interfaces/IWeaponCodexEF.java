/*
 * Flags whether an innate skill is transferred; isUnImplementedInnateSkill is its negation.
 */
package con.sleys.lazyutilities.interfaces;

public interface IWeaponCodexEF {

    boolean transferInnateSkill();
    default boolean isUnImplementedInnateSkill() { return !this.transferInnateSkill(); }
}
