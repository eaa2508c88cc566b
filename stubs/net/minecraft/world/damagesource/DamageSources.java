// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (host class): the sources of the vanilla
// damage types the host deals (a player's or a mob's attack, a lightning bolt, generic damage).
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources
{
    private static DamageSource source(String name, LivingEntity entity)
    {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
        return new DamageSource(RegistryAccess.INSTANCE.m_175515_(Registries.f_268580_).m_246971_(key), entity);
    }

    /** playerAttack */
    public static DamageSource m_269075_(Player player) { return source("player_attack", player); }

    /** mobAttack */
    public static DamageSource m_269333_(LivingEntity mob) { return source("mob_attack", mob); }

    /** Host side: damage from no entity (the vanilla generic type). */
    public static DamageSource generic() { return source("generic", null); }

    /** lightningBolt */
    public static DamageSource m_269548_() { return source("lightning_bolt", null); }
}
