// Stand-in for Minecraft's net.minecraft.world.entity.monster.MagmaCube (host class): a cube of a size (2 here) whose
// health, armor and attack grow with it; fire cannot burn it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class MagmaCube extends Mob
{
    /**
     * Fixed at 2; Minecraft's magma cubes spawn in varying sizes.
     */
    private static final int SIZE = 2;

    public MagmaCube(Level level)
    {
        super(level);
    }

    @Override
    public String typeName() { return "magma_cube"; }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    protected AttributeMap createAttributes()
    {
        return super.createAttributes().add(Attributes.f_22276_, SIZE * SIZE).add(Attributes.f_22284_, SIZE * 3).add(Attributes.f_22281_, SIZE);
    }

    @Override
    protected EntityDimensions dimensions() { return new EntityDimensions(0.52F * SIZE, 0.52F * SIZE); }
}
