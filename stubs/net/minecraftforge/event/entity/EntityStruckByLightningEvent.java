// Stand-in for Forge's net.minecraftforge.event.entity.EntityStruckByLightningEvent (host class, game bus): posted
// before a lightning bolt hits an entity; cancelling it spares the entity.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class EntityStruckByLightningEvent extends EntityEvent
{
    public EntityStruckByLightningEvent(Entity entity)
    {
        super(entity);
    }
}
