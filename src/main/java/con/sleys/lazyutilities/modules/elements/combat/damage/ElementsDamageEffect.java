package con.sleys.lazyutilities.modules.elements.combat.damage;

import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

/**
 * (ES)
 * Esta clase define los efectos de daño elemental aplicados a las entidades basadas en su tipo de daño
 * y características específicas como armadura, salud máxima, salud actual y estado de enraizado.
 *
 * Tipos de Daño Elemental:
 * - Pyro: Más daño contra objetivos con poca armadura; con mucha armadura el daño disminuye ligeramente.
 * - Hydro: Afectado por la salud máxima del objetivo; efectos secundarios según la salud actual.
 * - Geo: Más efectivo contra objetivos en el suelo y enraizados.
 * - Electro: Más efectivo contra objetivos con armadura alta y conductores.
 * - Cryo: Incrementa su daño contra objetivos con alta salud máxima.
 *
 * (EN-US) :
 * This class defines elemental damage effects applied to entities based on their damage type
 * and specific characteristics such as armor, maximum health, current health, and grounded status.
 *
 * Elemental Damage Types:
 * - Pyro: More damage against low-armor targets; high armor slightly reduces the damage.
 * - Hydro: Affected by the target's maximum health; secondary effects depending on the current health.
 * - Geo: Most effective against grounded and rooted targets.
 * - Electro: Most effective against targets with high armor and conductors.
 * - Cryo: Increases its damage against targets with high maximum health.
 */
public class ElementsDamageEffect {

    /**
     * (ES)
     * Calcula el daño final infligido, aplicando efectos basados en el tipo de daño elemental y las características del objetivo.
     *
     * @param entity       La entidad objetivo que recibe el daño.
     * @param baseDamage   El daño base antes de aplicar los efectos elementales.
     * @param damageType   El tipo de daño elemental definido por {@link ElementsDamageType}.
     * @return El daño final infligido, ajustado según los efectos elementales y las características del objetivo.
     *
     * (EN-US)
     * Calculates the final damage dealt, applying effects based on the elemental damage type and target characteristics.
     *
     * @param entity       The target entity receiving the damage.
     * @param baseDamage   The base damage before applying elemental effects.
     * @param damageType   The elemental damage type defined by {@link ElementsDamageType}.
     * @return The final dealt damage, adjusted according to elemental effects and target characteristics.
     */
    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, @NotNull ResourceKey<DamageType> damageType) {

        // Pyro: El daño depende de la armadura del objetivo.
        if (damageType.equals(ElementsDamageType.PYRO)) {
            // Keys are compared with equals against the direct (non-tick) keys only. The _TICK and
            // ELEMENTS keys match no branch and return baseDamage unchanged.
            final float MAX_ARMOR = 30.0F;

            // Valor actual de la armadura del objetivo.
            float armorValue = entity.m_21230_();

            // Armor of exactly 20 takes this branch with a factor of 0, so the multiplier is 1.0
            // on both sides of the boundary. Armor 10 gives factor 0.5, bonus 0.15, damage ×1.15.
            if (armorValue <= 20.0F) {
                // El daño aumenta linealmente hasta un máximo del 30% extra cuando la armadura es 0.
                float missingArmorFactor = Math.max(0, (20.0F - armorValue) / 20.0F); // 0 a 1 (más armadura = menor factor)
                float bonusDamage = 0.3F * missingArmorFactor;                      // Máximo +30% de daño.
                return baseDamage * (1 + bonusDamage);
            } else {
                // Después de los 20, el daño disminuye gradualmente hasta un máximo del 10% menos.
                float reductionFactor = 1.0F - Math.min((armorValue - 20.0F) / 10.0F, 0.1F); // Reducción máxima del 10%
                // The full 10% reduction is reached one point above 20. Armor 20.5 gives ×0.95;
                // armor 21 or more gives ×0.9.
                return baseDamage * reductionFactor;
            }

        } else if (damageType.equals(ElementsDamageType.HYDRO)) {
            // **Hydro:** El daño base se ajusta según la salud máxima del mob, con incrementos por el efecto Soaked.
            //
            // 1. Efecto base de la salud máxima (Max Health):
            //    - Menos de 10 HP: +35% de daño.
            //    - Entre 10 y 50 HP: de +25% a ~+7% de daño.
            //    - Entre 50 y 80 HP: de +5% a ~+3% de daño.
            //    - Más de 80 HP: Sin efecto adicional.
            //
            // 2. Efecto secundario según la salud actual:
            //    - Mobs al 0% HP: -15% de daño.
            //    - Mobs al 100% HP: sin cambio.
            //
            // 3. Efecto del Soaked:
            //    - Mobs en el aire: +25% de daño adicional.
            float maxHealth = entity.m_21233_();
            // currentHealth is divided by maxHealth below, so half health gives a health term of
            // -0.075. With maxHealth 20, full health and airborne: 0.25·0.5^0.8 ≈ 0.144, so damage
            // is ×1.144 then ×1.25 ≈ ×1.43.
            float currentHealth = entity.m_21223_();

            // Efecto base de salud máxima.
            float maxHealthFactor;
            // Bands meet near their edges. 10 HP gives 0.25, 50 HP about 0.069, just above 50
            // about 0.05, 80 HP 0.031, and above 80 zero.
            if (maxHealth >= 10 && maxHealth <= 50) {
                maxHealthFactor = (float) (0.25 * Math.pow(10 / maxHealth, 0.8)); // Incremento dinámico.
            } else if (maxHealth > 50 && maxHealth <= 80) {
                maxHealthFactor = (float) (0.25 * Math.pow(10 / maxHealth, 1.0));
            } else if (maxHealth > 80) {
                maxHealthFactor = 0.0f; // Sin incremento por salud máxima.
            } else {
                // This branch is reached for maxHealth below 10, and the next check lifts the
                // total to 0.35.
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

        } else if (damageType.equals(ElementsDamageType.GEO)) {
            // Geo: Más daño contra objetivos en el suelo; efectividad incrementada contra enraizados.
            boolean isOnGround = entity.m_20096_();
            // Ground state picks the base and rooted adds 0.2 on top. Grounded and rooted gives
            // ×1.4; airborne and rooted gives ×1.1.
            float multiplier = isOnGround ? 1.2f : 0.9f;

            if (entity.m_21023_(ElementsList.ROOTED.get())) {
                multiplier += 0.2f;
            }
            return baseDamage * multiplier;

        } else if (damageType.equals(ElementsDamageType.ELECTRO)) {
            // Electro: Daño ajustado según la armadura, con máximos al 8 y 30.
            float armorValue = entity.m_21230_();
            float armorFactor;

            // Below 8 armor the factor is negative, from -0.1 at 0 up to 0 at 8; armor 4 gives
            // -0.05. The other branch starts at 0, so both meet at 8.
            if (armorValue < 8) {
                armorFactor = (armorValue / 8) * 0.1f - 0.1f; // Penalización menor cuanto más cerca de 8.
            } else {
                // Armor 19 gives 0.165. The cap holds the factor at 0.33 from 30 armor up.
                armorFactor = Math.min((armorValue - 8) / 22 * 0.33f, 0.33f); // Hasta +33% de daño con 30 armadura.
            }

            // Efecto electrificado.
            float multiplier = 1.0f;
            if (entity.m_21023_(ElementsList.CONDUCTOR.get())) {
                // The conductor bonus multiplies the armor term, so 30 armor on a conductor gives
                // 1.2 × 1.33 ≈ ×1.6.
                multiplier *= 1.20f;
            }

            return baseDamage * multiplier * (1.0f + armorFactor);

        } else if (damageType.equals(ElementsDamageType.CRYO)) {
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
