// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (host class): a thrown or shot entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity
{
    protected Projectile(Level level)
    {
        super(level);
    }
}
