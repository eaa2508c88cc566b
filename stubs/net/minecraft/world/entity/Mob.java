// Stand-in for Minecraft's net.minecraft.world.entity.Mob (host class): a living entity that attacks with its attack
// damage and main hand.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity
{
    protected Mob(Level level)
    {
        super(level);
    }

    /** doHurtTarget */
    public boolean m_7327_(Entity target)
    {
        // Only attack damage is dealt here, while Minecraft also applies enchantment damage,
        // knockback and fire.
        return target.m_6469_(DamageSources.m_269333_(this), attackDamage());
    }
}
