package con.sleys.lazyutilities.modules.epicfight.utilities;

import yesman.epicfight.api.utils.math.ValueModifier;

public class ValueModifierUtil {

  public static ValueModifier empty() {
    return new ValueModifier.Unified(0f, 1f, Float.NaN);
  }

  /**
   * Combina dos ValueModifier en uno solo.
   */
  public static ValueModifier merge(ValueModifier base, ValueModifier other) {
    // Both modifiers feed one calculator, base first, so the result reflects both.
    ValueModifier.ResultCalculator calc = new ValueModifier.ResultCalculator();
    base.attach(calc);
    other.attach(calc);
    return calc.toValueModifier();
  }

  /**
   * Calcula el valor final al aplicar un ValueModifier sobre un valor base.
   */
  public static float getTotalValue(ValueModifier modifier, float baseValue) {
    // Each call uses a fresh calculator, so nothing carries over between calls.
    ValueModifier.ResultCalculator calc = new ValueModifier.ResultCalculator();
    modifier.attach(calc);
    return calc.getResult(baseValue);
  }
}
