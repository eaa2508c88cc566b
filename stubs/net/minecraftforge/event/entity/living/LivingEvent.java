// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEvent (host class, game bus): an event about a
// living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingEvent extends Event
{
    private final LivingEntity livingEntity;

    public LivingEvent(LivingEntity entity)
    {
        this.livingEntity = entity;
    }

    public LivingEntity getEntity() { return livingEntity; }
}
