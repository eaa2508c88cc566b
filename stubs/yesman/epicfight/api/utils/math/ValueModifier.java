// Stand-in for Epic Fight's yesman.epicfight.api.utils.math.ValueModifier (host interface): a change to a value (add,
// multiply, or set outright); a ResultCalculator sums the adders, multiplies the multipliers, keeps the last setter.
package yesman.epicfight.api.utils.math;

public interface ValueModifier
{
    void attach(ResultCalculator calculator);

    record Unified(float adder, float multiplier, float setter) implements ValueModifier
    {
        @Override
        public void attach(ResultCalculator calculator)
        {
            calculator.adder += adder;
            calculator.multiplier *= multiplier;
            if (!Float.isNaN(setter)) calculator.setter = setter;
        }
    }

    class ResultCalculator
    {
        private float adder = 0.0F;
        private float multiplier = 1.0F;
        private float setter = Float.NaN;

        public ValueModifier toValueModifier()
        {
            return new Unified(adder, multiplier, setter);
        }

        public float getResult(float baseValue)
        {
            return Float.isNaN(setter) ? (baseValue + adder) * multiplier : setter;
        }
    }
}
