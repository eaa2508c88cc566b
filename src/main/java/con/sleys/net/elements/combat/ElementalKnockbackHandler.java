/*
 * Suppresses knockback from the five elemental tick damage types. On hurt, a tick hit calls
 * m_147240_ with zeros on the target. If the source has an m_7639_ entity, it also sets a
 * noKnockback flag in the target's persistent data. The knockback listener cancels any knockback
 * whose m_21225_ source is a tick type or whose entity carries the flag, clearing the flag as it
 * does.
 */
package con.sleys.net.elements.combat;

import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.damage.ElementsDamageType;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ElementalKnockbackHandler {
	public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLivingHurt(LivingHurtEvent event) {
		DamageSource source = event.getSource();

		if (isElementalTickDamage(source)) {
			LivingEntity target = event.getEntity();

			// Knockback con fuerza cero
			target.m_147240_(0.0, 0.0, 0.0);

			// Marcar que se ha aplicado el knockback cero, si un atacante causa otro que cancelar
			if (source.m_7639_() != null) target.getPersistentData().m_128379_("noKnockback", true);
		}
	}

	@SubscribeEvent
	public static void onKnockback(LivingKnockBackEvent event) {
		LivingEntity entity = event.getEntity();
		DamageSource source = entity.m_21225_();

		if ((source != null && isElementalTickDamage(source)) || entity.getPersistentData().m_128471_("noKnockback")) {
			event.setCanceled(true);
			// Clearing on the first cancel means one flag blocks one knockback. A flag with no
			// following knockback stays until the next one, whatever its cause.
			entity.getPersistentData().m_128473_("noKnockback");
		}
	}

	/**
	 * Tests the source against each *_TICK key in turn. The plain element keys used by weapons and
	 * the command do not match.
	 */
	private static boolean isElementalTickDamage(DamageSource source) {
		return source.m_276093_(ElementsDamageType.PYRO_TICK) || source.m_276093_(ElementsDamageType.HYDRO_TICK) || source.m_276093_(ElementsDamageType.GEO_TICK) || source.m_276093_(ElementsDamageType.ELECTRO_TICK) || source.m_276093_(
             ElementsDamageType.CRYO_TICK);
	}
}
