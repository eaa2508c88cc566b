// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie (host class).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Mob
{
    public Zombie(Level level)
    {
        super(level);
    }

    @Override
    public String typeName() { return "zombie"; }

    @Override
    protected AttributeMap createAttributes()
    {
        // Matches Zombie's damage, armor and speed, but lacks its follow range and reinforcement
        // chance.
        return super.createAttributes().add(Attributes.f_22281_, 3.0).add(Attributes.f_22284_, 2.0).add(Attributes.f_22279_, 0.23);
    }

    @Override
    protected EntityDimensions dimensions() { return new EntityDimensions(0.6F, 1.95F); }
}
