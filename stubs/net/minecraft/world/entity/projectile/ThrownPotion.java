// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrownPotion (host class): a thrown potion item.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Projectile
{
    private final ItemStack item;

    public ThrownPotion(Level level, ItemStack item)
    {
        super(level);
        this.item = item;
    }

    @Override
    public String typeName() { return "potion"; }

    /** getItem */
    public ItemStack m_7846_() { return item; }
}
