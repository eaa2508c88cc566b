package con.sleys.lazyutilities.modules.elements.combat.damage;

import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Uses the same formulas as ElementsDamageEffect, branch for branch, but matches only the _TICK
 * keys. Direct keys and ELEMENTS keys get baseDamage back unchanged. A balance change made in one
 * class is not picked up by the other.
 */
public class ElementsDamageTickEffect {

    /**
     * Aplica los modificadores elementales al daño base según las características del mob y el tipo de daño.
     *
     * @param entity    La entidad afectada por el daño.
     * @param baseDamage El daño base que el mob recibiría.
     * @param damageType El tipo de daño (Pyro, Hydro, Geo, Electro, Cryo).
     * @return El daño final después de aplicar los modificadores elementales.
     */
    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, ResourceKey<DamageType> damageType) {
        if (damageType.equals(ElementsDamageType.PYRO_TICK)) {
            // Pyro: El daño depende de la armadura del objetivo.
            final float MAX_ARMOR = 30.0f;
            float armorValue = entity.m_21230_();

            // Armor of exactly 20 gives ×1.0 here, and armor 10 gives ×1.15.
            if (armorValue <= 20) {
                // Si la armadura es menor o igual a 20, el daño aumenta linealmente hasta un +30% con 0 de armadura.
                float missingArmorFactor = Math.max(0, (20.0f - armorValue) / 20.0f); // 0 a 1 (0 = 20 armadura, 1 = 0 armadura)
                float bonusDamage = 0.3f * missingArmorFactor; // Hasta +30% de daño.
                return baseDamage * (1 + bonusDamage);
            } else {
                // Si la armadura es mayor a 20, el daño disminuye con un máximo de -10%.
                float reductionFactor = 1.0f - Math.min((armorValue - 20.0f) / 10.0f, 0.1f); // Reducción de hasta -10%
                // The full 10% reduction applies from armor 21 upward; armor 20.5 gives ×0.95.
                return baseDamage * reductionFactor;
            }

        } else if (damageType.equals(ElementsDamageType.HYDRO_TICK)) {
            // Hydro: Afectado por la salud máxima y el efecto Soaked.
            float maxHealth = entity.m_21233_();
            float currentHealth = entity.m_21223_();

            // Efecto base de la salud máxima.
            float maxHealthFactor;
            // 10 HP gives +25%, 50 HP about +6.9% and 80 HP about +3.1%. Below 10 HP the total is
            // +35%.
            if (maxHealth >= 10 && maxHealth <= 50) {
                maxHealthFactor = (float) (0.25 * Math.pow(10 / maxHealth, 0.8)); // Incremento dinámico.
            } else if (maxHealth > 50 && maxHealth <= 80) {
                maxHealthFactor = (float) (0.25 * Math.pow(10 / maxHealth, 1.0));
            } else if (maxHealth > 80) {
                maxHealthFactor = 0.0f; // Sin incremento por salud máxima.
            } else {
                maxHealthFactor = 0.25f;
            }

            // Bonus extra para mobs con menos de 10 de vida.
            if (maxHealth < 10.0f) {
                maxHealthFactor += 0.1f;
            }

            // Efecto secundario según la salud actual.
            // Interpolación lineal entre -15% (0% HP) y 0% (100% HP).
            float healthFactor = -0.15f * (1 - (currentHealth / maxHealth));

            // Multiplicador adicional por Soaked.
            float aerialMultiplier = entity.m_20096_() ? 1.0f : 1.25f;        // Aumenta en un 25% si está en el aire.

            // Daño final aplicado con el efecto Hydro.
            return baseDamage * (1.0f + maxHealthFactor + healthFactor) * aerialMultiplier;

        } else if (damageType.equals(ElementsDamageType.GEO_TICK)) {
            // Geo: Más efectivo contra objetivos en el suelo y enraizados.
            boolean isOnGround = entity.m_20096_();
            // Rooted adds 0.2 to either base, giving ×1.4 grounded and ×1.1 airborne.
            float multiplier = isOnGround ? 1.2f : 0.9f;

            if (entity.m_21023_(ElementsList.ROOTED.get())) {
                multiplier += 0.2f;
            }
            return baseDamage * multiplier;

        } else if (damageType.equals(ElementsDamageType.ELECTRO_TICK)) {
            // Electro: Más efectivo contra objetivos con armadura alta y conductores.

            // Electro: Daño ajustado según la armadura, con máximos al 8 y 30.
            float armorValue = entity.m_21230_();
            float armorFactor;

            // The factor runs from -0.1 at 0 armor to 0 at 8, then rises to +0.33 at 30 and no
            // further.
            if (armorValue < 8) {
                armorFactor = (armorValue / 8) * 0.1f - 0.1f; // Penalización menor cuanto más cerca de 8.
            } else {
                armorFactor = Math.min((armorValue - 8) / 22 * 0.33f, 0.33f); // Hasta +33% de daño con 30 armadura.
            }

            // Efecto electrificado.
            float multiplier = 1.0f;
            if (entity.m_21023_(ElementsList.CONDUCTOR.get())) {
                multiplier *= 1.20f;
            }

            // With CONDUCTOR, armor 30 gives 1.2 × 1.33 ≈ ×1.6.
            return baseDamage * multiplier * (1.0f + armorFactor);

        } else if (damageType.equals(ElementsDamageType.CRYO_TICK)) {
            // Cryo: Incrementa su daño contra objetivos con alta salud máxima.

            // Incremento de daño según la salud del objetivo (hasta +30%).
            float healthFactor = (float) (0.3f * (1 - Math.exp(-entity.m_21233_() / 40.0f))); // Incremento con rendimientos decrecientes.

            // Aplicamos el incremento al daño base y lo limitamos al máximo +30%.
            float scaledDamage = baseDamage * (1 + healthFactor);

            // Limitar el daño máximo al +30% del daño base.
            return Math.min(scaledDamage, baseDamage * 1.3f);
        }

        // Si no coincide con ningún tipo específico, devolvemos el daño base sin modificar.
        return baseDamage;
    }
}
