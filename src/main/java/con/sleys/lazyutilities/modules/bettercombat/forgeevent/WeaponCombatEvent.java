/*
 * Routes combat events to the held weapon. When a player deals damage, is hurt, or attacks an
 * entity, the stack from that player's m_21205_() is checked, and its m_41720_() result is called
 * through IOnCombat or IOnUltimateValue when it implements them. Each public handler uses the
 * configured error mode to either swallow exceptions from its payload or let them propagate.
 */
package con.sleys.lazyutilities.modules.bettercombat.forgeevent;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnCombat;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnUltimateValue;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WeaponCombatEvent {

    @SubscribeEvent
    public static void onLivingHurtEvent(LivingHurtEvent event) {
        // Any error mode other than EXCEPTION catches and discards Exception from the payload;
        // Error subclasses still escape.
        if (LazyUtilitiesConfigCommon.getErrorHandlerBetterCombat() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try { onLivingHurtPayload(event); }
            catch (Exception ignored) {  }
        }
        else { onLivingHurtPayload(event); }
    }


    private static void onLivingHurtPayload(LivingHurtEvent event) {

        //[ PLAYER DEALS DAMAGE ]
        if (event.getSource().m_7639_() instanceof Player attacker && BooleanUtilities.isValidPlayer(attacker)) {
            ItemStack weapon = attacker.m_21205_();
            // onDealDamage receives the event itself, and getAmount is read again for the next
            // call, so an amount changed here is the amount onUltimateValue sees.
            if (weapon.m_41720_() instanceof IOnCombat combatWeapon) { combatWeapon.onDealDamage(event, attacker, event.getEntity(), event.getAmount(),  weapon); }
            if (weapon.m_41720_() instanceof IOnUltimateValue ultimateWeapon) { ultimateWeapon.onUltimateValue(attacker, event.getAmount(), weapon); }
        }

        //[ PLAYER HURT ]
        if (event.getEntity() instanceof Player victim && BooleanUtilities.isValidPlayer(victim)) {
            ItemStack weapon = victim.m_21205_();
            // The victim's own weapon reacts; the source's m_7639_() is passed as is and need not
            // be a player.
            if (weapon.m_41720_() instanceof IOnCombat combatWeapon) { combatWeapon.onTakeDamage(event, victim, event.getSource().m_7639_(), event.getAmount()); }
        }
    }

    /** <p>{@link AttackEntityEvent}</p>*/
    @SubscribeEvent
    public static void onAttackEntityEvent(AttackEntityEvent event) {
        if (LazyUtilitiesConfigCommon.getErrorHandlerBetterCombat() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try { onAttackEntityPayload(event); }
            catch (Exception ignored) {  }
        }
        else { onAttackEntityPayload(event); }
    }

    /** <p>{@link AttackEntityEvent}</p>*/
    private static void onAttackEntityPayload(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (BooleanUtilities.isValidPlayer(player)) {
            ItemStack weapon = player.m_21205_();

            if (weapon.m_41720_() instanceof IOnCombat combatWeapon) {
                combatWeapon.onAttackEntity(event, player, event.getTarget(), weapon);
            }
        }
    }
}
