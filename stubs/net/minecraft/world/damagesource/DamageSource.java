// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (host class): what hurt an entity; here
// only the entity that caused the damage (null for none).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource
{
    private final Entity causingEntity;

    public DamageSource(Entity causingEntity)
    {
        this.causingEntity = causingEntity;
    }

    /** getEntity: the entity that caused the damage, or null. */
    public Entity m_7639_() { return causingEntity; }
}
