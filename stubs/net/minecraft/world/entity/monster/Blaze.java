// Stand-in for Minecraft's net.minecraft.world.entity.monster.Blaze (host class): fire cannot burn it.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Blaze extends Mob
{
    public Blaze(Level level)
    {
        super(level);
    }

    @Override
    public String typeName() { return "blaze"; }

    @Override
    public boolean m_5825_() { return true; }

    @Override
    protected AttributeMap createAttributes()
    {
        // Sets only attack damage and speed; the real Blaze also sets a follow range of 48.
        return super.createAttributes().add(Attributes.f_22281_, 6.0).add(Attributes.f_22279_, 0.23);
    }
}
