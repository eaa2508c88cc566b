/*
 * Turns hits from players and mobs into elemental hits when the attacker's weapon carries an
 * elements:* string in its Tags list. onLivingHurt runs at highest priority and rewrites the event
 * amount through ElementsDamageEffect.applyElementalModifiers. Unless the attacker opts out with a
 * persistent-data flag, it then passes the matching effect to ICD.applyElementalEffect. The three
 * lookups scan the same list for the same five strings, so the damage type, effect and tooltip
 * picked for one stack agree. Adding an element means changing each switch.
 */
package con.sleys.net.elements.combat;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.cooldowns.ICD;
import con.sleys.net.elements.damage.ElementsDamageEffect;
import con.sleys.net.elements.damage.ElementsDamageType;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber
public class ElementalDamageHandler {
	public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);
	/**
	 * Persistent-data key on the attacker. When it reads true the damage is still modified, but
	 * the effect and ICD step are skipped.
	 */
	public static final String ElementNoICDAttack = "elements.icd_keys.no_use_icd";

	/**
	 * Keeps one event object from being handled twice. The weak keys let entries vanish once the
	 * event is no longer referenced.
	 */
	private static final Set<LivingHurtEvent> processedEvents = Collections.newSetFromMap(new WeakHashMap<>());

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLivingHurt(LivingHurtEvent event) {
		if (processedEvents.contains(event))
			return;
		// Only a Player or Mob m_7639_ entity passes, which also excludes a null entity and makes
		// the LivingEntity cast below hold.
		if (!(event.getSource().m_7639_() instanceof Player) && !(event.getSource().m_7639_() instanceof Mob))
			return;
		if (event.getEntity().m_9236_().f_46443_)
			return;
		// Recorded after the attacker and side checks but before the weapon lookup, so hits
		// without an element are marked too.
		processedEvents.add(event);

		LivingEntity target = event.getEntity();
		LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();
		ItemStack weapon = attacker.m_21205_();
		// Only the attacker's m_21205_ stack is read here, whereas ElementalDamageDealerHandler
		// looks at both hands.
		ResourceKey<DamageType> element = getElementalDamage(weapon);

		if (element == null)
			return;

		float baseDamage = event.getAmount();
		// The modifiers are computed against the target, and the result replaces the amount seen
		// by lower-priority listeners and the game.
		float modifiedDamage = ElementsDamageEffect.applyElementalModifiers(target, baseDamage, element);

		event.setAmount(modifiedDamage);

		// Aplicamos ICD y efecto elemental solo si no tiene la bandera NBT
		if (!attacker.getPersistentData().m_128471_(ElementNoICDAttack)) {
			// Not null here, because it scans the same list for the same strings as
			// getElementalDamage, which already found a match.
			MobEffect elementEffect = getElementalEffect(weapon);
			ICD.applyElementalEffect(attacker, target, weapon, elementEffect);
		}

		if (LazyUtilitiesConfigFile.isDepuratedDMGHander()) {
			LOGGER.info("Evento capturado: datos actuales -> \nDaño original: {}, Final: {}, Elemento: {}, Source: {}", baseDamage, modifiedDamage, element, event.getSource().m_19385_());
		}
	}

	public static ResourceKey<DamageType> getElementalDamage(ItemStack weapon) {
		if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
			ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
			for (int i = 0; i < tags.size(); i++) {
				String tag = tags.m_128778_(i);
				switch (tag) {
					case "elements:pyro":
						return ElementsDamageType.PYRO;
					case "elements:hydro":
						return ElementsDamageType.HYDRO;
					case "elements:electro":
						return ElementsDamageType.ELECTRO;
					case "elements:cryo":
						return ElementsDamageType.CRYO;
					case "elements:geo":
						return ElementsDamageType.GEO;
				}
			}
		}
		// Null means no recognised element, and onLivingHurt then leaves the hit unchanged.
		return null;
	}

	public static MobEffect getElementalEffect(ItemStack weapon) {
		if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
			ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
			for (int i = 0; i < tags.size(); i++) {
				String tag = tags.m_128778_(i);
				switch (tag) {
					case "elements:pyro":
						return ElementsList.PYRO.get();
					case "elements:hydro":
						return ElementsList.HYDRO.get();
					case "elements:electro":
						return ElementsList.ELECTRO.get();
					case "elements:cryo":
						return ElementsList.CRYO.get();
					case "elements:geo":
						return ElementsList.GEO.get();
				}
			}
		}
		return null;
	}

	public static Component getElementalTooltip(ItemStack weapon) {
		if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
			ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
			for (int i = 0; i < tags.size(); i++) {
				String tag = tags.m_128778_(i);
				MutableComponent component = switch (tag) {
					case "elements:pyro" -> Component.m_237113_("Pyro").m_130940_(ChatFormatting.RED);
					case "elements:hydro" -> Component.m_237113_("Hydro").m_130940_(ChatFormatting.BLUE);
					case "elements:electro" -> Component.m_237113_("Electro").m_130940_(ChatFormatting.DARK_PURPLE);
					case "elements:cryo" -> Component.m_237113_("Cryo").m_130940_(ChatFormatting.AQUA);
					case "elements:geo" -> Component.m_237113_("Geo").m_130940_(ChatFormatting.GOLD);
					default -> null;
				};
				if (component != null)
					return component;
			}
		}
		// Stacks with no Tags list or no element string get a grey Physical label.
		return Component.m_237113_("Physical").m_130940_(ChatFormatting.GRAY);
	}
}
