/*
 * Scales damage for the five elemental damage keys using the target's state and returns the new
 * amount. Pyro rises as armorValue drops below 20, geo depends on isOnGround and ENRAIZADO,
 * electro rises with armor and CONDUCTOR, and cryo rises with the m_21233_ value; hydro or any
 * other key passes through unchanged.
 */
package con.sleys.net.elements;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

public class ElementsDamageEffect {

    public static float applyElementalModifiers(LivingEntity entity, float baseDamage, ResourceKey<DamageType> damageType) {
        // pyro
        if (damageType.equals(ElementsDamageType.PYRO)) {
            // Modificador de daño de fuego
            float MAX_ARMOR = 20.0F; // Valor máximo de armadura en Minecraft
            float armorValue = entity.m_21230_();
            // With armorValue 10 the factor is 0.5 and the bonus 0.25, so 8 damage becomes 10.
            // Armor at or above 20 clamps to no bonus, and zero armor gives ×1.5.
            float missingArmorFactor = Math.max(0.0F, (MAX_ARMOR - armorValue) / MAX_ARMOR);
            float bonusDamage = missingArmorFactor * 0.5F;
            return baseDamage * (1.0F + bonusDamage);

        // hydro
        } else if (damageType.equals(ElementsDamageType.HYDRO)) {
            // Sin modificador de daño de agua
            return baseDamage;

        // geo
        } else if (damageType.equals(ElementsDamageType.GEO)){
            boolean isOnGround = entity.m_20096_();

            // Grounded gives 1.25 and airborne 0.75; with ENRAIZADO these become 1.6875 and
            // 1.0125.
            float multiplier = isOnGround ? 1.25F : 0.75F;
            if (entity.m_21023_(ElementsList.ENRAIZADO.get())) {
                multiplier *= 1.35f;
            }

            return baseDamage * multiplier;

        // electro
        } else if (damageType.equals(ElementsDamageType.ELECTRO)) {
            // Modificador de daño eléctrico
            float armorFactor = Math.min(entity.m_21230_() * 0.05F, 1.5F);
            float multiplier = 1.0f;
            if (entity.m_21023_(ElementsList.CONDUCTOR.get())) {
                multiplier = 1.30f;
            }
            // Armor 10 gives a factor of 0.5, which caps at 1.5 from armor 30, so 10 damage with
            // CONDUCTOR becomes 10 × 1.3 × 1.5 = 19.5.
            return baseDamage * multiplier * (1.0F + armorFactor);

        // cryo
        } else if (damageType.equals(ElementsDamageType.CRYO)) {
            // BONO POR SALUD MÁXIMA
            float healthFactor = Math.min(entity.m_21233_() * 0.01F, 1.5F);
            // The factor caps at 1.5 once the m_21233_ value reaches 150; a value of 20 turns 10
            // damage into 12.
            return baseDamage * (1.0F + healthFactor);
        }
        return baseDamage;
    }
}
