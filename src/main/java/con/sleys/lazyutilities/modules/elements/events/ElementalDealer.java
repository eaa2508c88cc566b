/*
 * Adds an effect at amplifier 1, neither ambient nor showing particles.
 */
package con.sleys.lazyutilities.modules.elements.events;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ElementalDealer {

    public static void applyElement(LivingEntity entity, MobEffect effect, int duration) {
        // Only when absent; an existing instance is kept and its duration is not refreshed.
        if (!entity.m_21023_(effect)) {
            entity.m_7292_(new MobEffectInstance(effect, duration, 1, false, false));
        }
    }
}
