// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingAttackEvent (host class, game bus): posted when an
// entity is about to be hurt; cancelling it stops the hurt.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingAttackEvent extends LivingEvent
{
    /**
     * No damage source or amount, unlike Forge's.
     */
    public LivingAttackEvent(LivingEntity entity)
    {
        super(entity);
    }
}
