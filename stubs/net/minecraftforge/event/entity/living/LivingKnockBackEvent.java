// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingKnockBackEvent (host class, game bus): posted
// before an entity is knocked back; cancelling it keeps the entity in place.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingKnockBackEvent extends LivingEvent
{
    /**
     * Forge also lets listeners set the strength; this stub has no setter.
     */
    private final float strength;

    public LivingKnockBackEvent(LivingEntity target, float strength)
    {
        super(target);
        this.strength = strength;
    }

    public float getStrength() { return strength; }
}
