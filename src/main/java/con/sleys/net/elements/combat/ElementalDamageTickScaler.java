package con.sleys.net.elements.combat;

public class ElementalDamageTickScaler {

	/**
	 * Escala el daño por tick de forma acotada: crece con el daño base pero nunca baja de 1 ni supera 1 + A.
	 *
	 * @param baseDamage El daño base antes del escalado.
	 * @return El daño escalado, siempre mayor que 1.
	 */
	public static float scaleDamage(float baseDamage) {
		float A = 2.5f;  // Límite superior aproximado (controlar el daño)
		float B = 15.0f; // Que tan rápido se acerca al límite
		// Worked values: 0 gives exactly 1, 1 gives about 1.16, 15 gives 1 + 37.5/30 = 2.25, and
		// 100 gives about 3.17. The 1-to-3.5 bound holds only for baseDamage >= 0.
		return 1.0f + (A * baseDamage) / (B + baseDamage);
	}

	public static void main(String[] args) {
		float[] testValues = {1.0f, 5.0f, 10.0f, 15.0f, 20.0f, 30.0f, 50.0f, 100.0f};

		for (float damage : testValues) {
			System.out.printf("Daño base: %.1f -> Daño escalado: %.2f%n", damage, scaleDamage(damage));
		}
	}
}
