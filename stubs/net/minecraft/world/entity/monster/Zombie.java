// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (host class): a living entity to fight.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Zombie extends LivingEntity
{
    public Zombie(Level level)
    {
        super(level);
    }

    @Override
    public String typeName() { return "zombie"; }
}
