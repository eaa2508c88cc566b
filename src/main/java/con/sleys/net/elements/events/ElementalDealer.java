package con.sleys.net.elements.events;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class ElementalDealer {
    /**
     * Aplica un elemento a una entidad si aún no lo tiene.
     *
     * @param entity          La entidad a la que se aplicará el efecto.
     * @param elementToApply  El efecto elemental a aplicar.
     * @param duration        Duración del efecto en ticks.
     */
    public static void applyElement(LivingEntity entity, MobEffect elementToApply, int duration) {
        // Applies only when absent, so an existing instance keeps its duration. New instances
        // always use amplifier 1 with ambient and visible off.
        if (!entity.m_21023_(elementToApply)) {
            entity.m_7292_(new MobEffectInstance(elementToApply, duration, 1, false, false));
        }
    }
}
