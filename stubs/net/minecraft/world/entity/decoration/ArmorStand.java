// Stand-in for Minecraft's net.minecraft.world.entity.decoration.ArmorStand (host class): a living entity that
// wears equipment; potions do not affect it.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity
{
    public ArmorStand(Level level, double x, double y, double z)
    {
        super(level);
        m_6034_(x, y, z);
    }

    @Override
    public String typeName() { return "armor_stand"; }

    /**
     * These setters do nothing here, while Minecraft stores each one as a flag.
     */
    public void m_31675_(boolean showArms) { }

    public void m_31678_(boolean noBasePlate) { }

    public void m_31681_(boolean marker) { }

    @Override
    public boolean m_5801_() { return false; }

    @Override
    protected net.minecraft.world.entity.EntityDimensions dimensions() { return new net.minecraft.world.entity.EntityDimensions(0.5F, 1.975F); }
}
