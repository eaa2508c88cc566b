/*
 * Combat callbacks for when damage is dealt to a target, when the player takes damage from an
 * attacker, and when the player attacks an entity; each also receives its Forge event.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public interface IOnCombat {
    void onDealDamage(LivingHurtEvent event, Player player, LivingEntity target, float dealtDamage, ItemStack item);

    void onTakeDamage(LivingHurtEvent event, Player player, Entity attacker, float dealtDamage);

    void onAttackEntity(AttackEntityEvent event, Player player, Entity target, ItemStack item);
}
