package con.sleys.lazyutilities.modules.elements.combat.handlers;

public class ElementalDamageTickScaler {

    public static float scaleDamage(float baseDamage) {
        float scaleFactor = 2.5f; // Ajusta este valor para controlar la velocidad de crecimiento.
        float halfPoint = 15.0f;  // Daño base donde el escalado es ~2.25x.
        // Returns a factor, not damage: 1.0 at 0, 1.625 at 5 and 2.25 at 15, approaching 3.5 as
        // baseDamage grows.
        return 1 + (scaleFactor * baseDamage) / (halfPoint + baseDamage);
    }

    public static void main(String[] args) {
        // Ejemplo de uso
        float[] testValues = {1, 5, 10, 15, 20, 30, 50, 100};

        for (float damage : testValues) {
            float scaledDamage = scaleDamage(damage);
            System.out.printf("Daño base: %.1f -> Daño escalado: %.2f%n", damage, scaledDamage);
        }
    }
}
