// Stand-in for Forge's net.minecraftforge.event.entity.living.MobEffectEvent (host class, game bus): Applicable asks
// whether an effect may be added (ALLOW decides, DEFAULT leaves it to the entity); Added follows the adding of a new
// effect; Expired comes when one runs out.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectEvent extends LivingEvent
{
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance)
    {
        super(living);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() { return effectInstance; }

    public static class Applicable extends MobEffectEvent
    {
        public Applicable(LivingEntity living, MobEffectInstance effectInstance)
        {
            super(living, effectInstance);
        }
    }

    public static class Added extends MobEffectEvent
    {
        public Added(LivingEntity living, MobEffectInstance effectInstance)
        {
            super(living, effectInstance);
        }
    }

    public static class Expired extends MobEffectEvent
    {
        public Expired(LivingEntity living, MobEffectInstance effectInstance)
        {
            super(living, effectInstance);
        }
    }
}
