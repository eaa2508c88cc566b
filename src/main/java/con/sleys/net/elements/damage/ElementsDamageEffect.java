package con.sleys.net.elements.damage;

import con.sleys.net.elements.ElementsList;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

/**
 * Scales damage per element; each branch returns a multiple of baseDamage, so zero damage stays
 * zero.
 */
public class ElementsDamageEffect {

    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, @NotNull ResourceKey<DamageType> damageType) {
        // Keys are matched with equals; any other type, ELEMENTS included, falls through and comes
        // back unchanged.
        if (damageType.equals(ElementsDamageType.PYRO)) {
            //PYRO
            final float MAX_ARMOR = 30.0F;
            float armorValue = entity.m_21230_();
            // At or below 20 the bonus shrinks linearly: 0 gives 1.30x, 10 gives 1.15x, 20 gives
            // 1.0x.
            if (armorValue <= 20.0F) {
                float missingArmorFactor = Math.max(0.0F, (20.0F - armorValue) / 20.0F);
                float bonusDamage = missingArmorFactor * 0.30F;
                return baseDamage * (1.0F + bonusDamage);
            } else {
                // The 0.10 cap is already reached at 21, so 21 and 30 both give 0.90x, while 20.5
                // gives 0.95x.
                float reductionFactor = 1.0F - Math.min((armorValue - 20.0F) / 10.0F, 0.10F);
                return baseDamage * reductionFactor;
            }
        } else if (damageType.equals(ElementsDamageType.HYDRO)) {
            //HYDRO
            float maxHealth = entity.m_21233_();
            float currentHealth = entity.m_21223_();

            // Factor de daño basado en la salud máxima
            float maxHealthFactor;
            // Shared bounds go to the first branch tested: 10 gives 0.25, 20 about 0.144, 50 about
            // 0.069, 80 gives 0.03125, and anything above 80 gives zero.
            if (maxHealth >= 10 && maxHealth <= 50) {
                // Fórmula para reducir daño en HP entre 10 y 50
                maxHealthFactor = (float) (0.25f * Math.pow(10.0f / maxHealth, 0.8)); // Curva suave /0.8
            } else if (maxHealth >= 50 && maxHealth <= 80) {
                // Fórmula para reducir daño en HP entre 50 y 80
                maxHealthFactor = (float) (0.25f * Math.pow(10.0f / maxHealth, 1)); // Curva más estricta
            } else if (maxHealth >= 80) {
                // Fórmula para hp a partir de 80
                maxHealthFactor = 0;
            } else {
                // Fórmula para hp < 10
                maxHealthFactor = 0.25f;
            }
            // Below 10 the factor ends at 0.35. Worked: max 20, current 10, airborne gives (1 +
            // 0.144 - 0.075) * 1.25, about 1.34x.
            if (maxHealth < 10) {
                maxHealthFactor += 0.1f;
            }

            // Factor de daño basado en la vida actual
            float healthFactor = -0.15f * (1.0f - currentHealth / maxHealth); // Disminuye el daño si la vida actual es baja

            // Más daño si la entidad no está en el suelo
            float aerialMultiplier = entity.m_20096_() ? 1.0f : 1.25f;

            // Aplicamos el daño con los factores ajustados: daño base + factor de salud máxima + factor de salud actual
            return baseDamage * (1.0f + maxHealthFactor + healthFactor) * aerialMultiplier;

        } else if (damageType.equals(ElementsDamageType.GEO)) {
            //GEO
            boolean isOnGround = entity.m_20096_();
            // Gives 1.2x on the ground and 0.9x in the air; ENRAIZADO adds 0.20, giving 1.4x or
            // 1.1x.
            float multiplier = isOnGround ? 1.2F : 0.9F;
            if (entity.m_21023_(ElementsList.ENRAIZADO.get())) {
                multiplier += 0.20F;
            }
            return baseDamage * multiplier;
        } else if (damageType.equals(ElementsDamageType.ELECTRO)) {
            //ELECTRO
            float armorValue = entity.m_21230_();
            float armorFactor;
            // Below 8 the factor runs from -0.10 at 0 toward 0; from 8 it rises to +0.33 at 30, so
            // 19 gives +0.165.
            if (armorValue < 8.0F) {
                armorFactor = (armorValue / 8.0F) * 0.10F - 0.10F;  // Reducción proporcional: -0.10 sin armadura, 0 a 8
            } else {
                armorFactor = Math.min((armorValue - 8.0F) / 22.0F * 0.33F, 0.33F);  // Incremento hasta +0.33 a 30
            }

            float multiplier = entity.m_21023_(ElementsList.CONDUCTOR.get()) ? 1.2F : 1.0F;

            // CONDUCTOR multiplies on top: 30 with it gives 1.2 * 1.33, about 1.60x; 0 without it
            // gives 0.90x.
            return baseDamage * multiplier * (1.0F + armorFactor);
        } else if (damageType.equals(ElementsDamageType.CRYO)) {
            //CRYO
            float healthFactor = (float) (0.30f * (1.0f - Math.exp(-entity.m_21233_() / 40.0f)));
            // healthFactor stays below 0.30 (20 gives about 0.118, 40 about 0.19), so for
            // non-negative baseDamage the 1.30x cap never binds.
            float scaledDamage = baseDamage * (1.0f + healthFactor);
            return Math.min(scaledDamage, baseDamage * 1.30f);
        } else {
            return baseDamage;
        }
    }

}
