// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent (host class, game bus): posted when a
// player attacks an entity, before the damage; cancelling stops the attack.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class AttackEntityEvent extends PlayerEvent
{
    private final Entity target;

    public AttackEntityEvent(Player player, Entity target)
    {
        super(player);
        this.target = target;
    }

    public Entity getTarget() { return target; }
}
