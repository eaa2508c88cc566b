package con.sleys.lazyutilities.modules.elements.combat.handlers;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.combat.cooldowns.ICD;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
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

/**
 * Registered without modid or bus, so it listens on the default Forge bus. HIGHEST priority
 * applies the elemental multiplier before lower-priority listeners see the amount.
 */
@Mod.EventBusSubscriber
public class ElementalDamageHandler {
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    /**
     * Persistent-data key read from the attacker. When it is true the damage change still applies,
     * but no elemental effect goes through ICD.
     */
    public static final String ElementNoICDAttack = "elements.icd_keys.no_use_icd";

    // Cache de eventos ya procesados para evitar procesamiento repetido
    private static final Set<LivingHurtEvent> processedEvents = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Maneja el evento de daño a una entidad viva y ajusta el daño según el tipo de elemento del arma.
     *
     * @param event El evento de daño (`LivingHurtEvent`). Este evento se activa cuando una entidad viva
     *              recibe daño y permite modificarlo antes de que se aplique.
     *
     * <p>
     * - Evita procesar eventos repetidos utilizando un caché (`processedEvents`).
     * - Verifica si la fuente del daño es un jugador o un `Mob`.
     * </p>
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {


        // verificar si el evento no ha sido procesado.
        if (processedEvents.contains(event)) return;

        // verificar si el daño provino de un jugador o un mob.
        if (!(event.getSource().m_7639_() instanceof Player) &&
                !(event.getSource().m_7639_() instanceof Mob)) return;

        // This return comes before the event is cached, so events rejected here never enter
        // processedEvents. The weak set drops an event once nothing else refers to it.
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }

        // Registrar este evento para que no se vuelva a procesar más de una vez.
        processedEvents.add(event);

        // obtener la entidad que recibio el daño y la que la ataco.
        LivingEntity target = event.getEntity();
        // The cast holds because the check above lets only Player or Mob sources through. Only the
        // main hand is read, unlike ElementalDamageDealerHandler, which weighs both hands.
        LivingEntity attacker = (LivingEntity) event.getSource().m_7639_();

        // obtener el arma del atacante.
        ItemStack weapon = attacker.m_21205_(); // solo se usa la mano principal
        // obtener el tipo de daño elemental del arma.
        ResourceKey<DamageType> element = getElementalDamage(weapon);

        // si no hay un elemento asociado, no aplicar efectos elementales.
        if (element == null) {
            // A weapon without a recognized tag leaves the amount untouched and applies no effect.
            return;
        }

        // almacenar el daño base antes de aplicar los efectos elementales.
        float baseDamage = event.getAmount();

        // aplicar los efectos elementales al daño.
        float modifiedDamage = ElementsDamageEffect.applyElementalModifiers(target, baseDamage, element);

        // actualizar el daño modificado.
        event.setAmount(modifiedDamage);

        // evitar activar el ICD si la entidad tiene el NBT de omitir ICD (ejem: turret) y procesar efecto.
        if (!attacker.getPersistentData().m_128471_(ElementNoICDAttack)) {
            // obtener el efecto elemental asociado con el arma.
            MobEffect elementEffect = getElementalEffect(weapon);

            // aplicar el efecto elemental al objetivo con el sistema de ICD..
            ICD.applyElementalEffect(attacker, target, weapon, elementEffect);
        }

        // mostrar información detallada del evento si la configuración lo permite.
        if (ElementsModuleConfig.isDepurateEDS()) {
            // Values are logged after setAmount, and lower-priority listeners may still change the
            // final amount.
            LOGGER.info("[EDS] Evento capturado: datos actuales -> \nDaño original: {}, Final: {}, Elemento: {}, Source: {}",
                    baseDamage, modifiedDamage, element, event.getSource().m_19385_());
        }
    }


    /**
     * Obtiene el tipo de daño elemental asociado al arma.
     *
     * @param weapon El arma cuyo tipo de daño se quiere determinar.
     * @return El tipo de daño elemental del arma, o `null` si no tiene un elemento asociado.
     */
    public static ResourceKey<DamageType> getElementalDamage(ItemStack weapon) {
        // The first recognized tag wins, so a stack with several element tags uses the earliest
        // one.
        if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
            ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
            for (int i = 0; i < tags.size(); i++) {
                // en base al elemento que se encuentre se devolvera su ResourceKey
                switch (tags.m_128778_(i)) {
                    case "elements:pyro" -> {
                        return ElementsDamageType.PYRO;
                    }
                    case "elements:hydro" -> {
                        return ElementsDamageType.HYDRO;
                    }
                    case "elements:electro" -> {
                        return ElementsDamageType.ELECTRO;
                    }
                    case "elements:cryo" -> {
                        return ElementsDamageType.CRYO;
                    }
                    case "elements:geo" -> {
                        return ElementsDamageType.GEO;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Devuelve el efecto elemental correspondiente según el tipo de elemento asociado al arma.
     *
     * @param weapon The weapon whose elemental effect is being requested.
     * @return The corresponding `MobEffect`, or `null` if the weapon has no associated element.
     */
    public static MobEffect getElementalEffect(ItemStack weapon) {
        // Walks the same tags in the same order as getElementalDamage, so the effect matches the
        // element chosen there for the same stack.
        if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
            ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
            for (int i = 0; i < tags.size(); i++) {
                switch (tags.m_128778_(i)) {
                    case "elements:pyro" -> {
                        return ElementsList.PYRO.get();
                    }
                    case "elements:hydro" -> {
                        return ElementsList.HYDRO.get();
                    }
                    case "elements:electro" -> {
                        return ElementsList.ELECTRO.get();
                    }
                    case "elements:cryo" -> {
                        return ElementsList.CRYO.get();
                    }
                    case "elements:geo" -> {
                        return ElementsList.GEO.get();
                    }
                }
            }
        }

        return null; // nada.
    }

    /**
     * Devuelve un `Component` con el nombre del tipo de daño elemental asociado al arma.
     *
     * @param weapon El arma para la cual se quiere obtener el tooltip.
     * @return El nombre del tipo de daño elemental o "Physical" si no tiene un elemento asociado.
     */
    public static Component getElementalTooltip(ItemStack weapon) {
        if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
            ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
            for (int i = 0; i < tags.size(); i++) {
                // se usaran los colores de ChatFormatting del juego
                Component element = switch (tags.m_128778_(i)) {
                    case "elements:pyro" -> Component.m_237113_("Pyro").m_130940_(ChatFormatting.RED);
                    case "elements:hydro" -> Component.m_237113_("Hydro").m_130940_(ChatFormatting.BLUE);
                    case "elements:electro" -> Component.m_237113_("Electro").m_130940_(ChatFormatting.DARK_PURPLE);
                    case "elements:cryo" -> Component.m_237113_("Cryo").m_130940_(ChatFormatting.AQUA);
                    case "elements:geo" -> Component.m_237113_("Geo").m_130940_(ChatFormatting.GOLD);
                    default -> null;
                };
                // Unrecognized tags yield null and the loop continues; only a full miss reaches
                // the gray "Physical" fallback.
                if (element != null) return element;
            }
        }
        return Component.m_237113_("Physical").m_130940_(ChatFormatting.GRAY);
    }
}
