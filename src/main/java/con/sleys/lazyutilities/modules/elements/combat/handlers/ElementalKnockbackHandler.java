package con.sleys.lazyutilities.modules.elements.combat.handlers;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageType;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Maneja el empuje para daño elemental de tick, evitando que este tipo de daño
 * aplique empuje al objetivo.
 */
@Mod.EventBusSubscriber(modid = "lzm_elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ElementalKnockbackHandler {
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);

    /**
     * Antes de aplicar daño, si es de tick elemental, aplica un empuje nulo
     * y marca la entidad para evitar aplicar empuje adicional.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        if (isElementalTickDamage(source)) {
                    LivingEntity target = event.getEntity();
            // Runs at HIGHEST priority on the hurt event. The noKnockback flag is set only when
            // m_7639_ on the source is non-null.
            target.m_147240_(0, 0, 0);

            // Marcar para evitar aplicar empuje adicional, si un atacante lo causa
            if (source.m_7639_() != null) target.getPersistentData().m_128379_("noKnockback", true);
        }
    }

    /**
     * Cancela el empuje si el daño que lo causó fue un daño de tick elemental
     * o si la entidad está marcada para no recibir empuje.
     */
    @SubscribeEvent
    public static void onKnockback(LivingKnockBackEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = target.m_21225_();

        // Cancels when the last damage source is one of the five tick types or the flag is set;
        // ELEMENTS_TICK is not in the tick check.
        if ((source != null && isElementalTickDamage(source)) || target.getPersistentData().m_128471_("noKnockback")) {
            event.setCanceled(true);
            // Clearing the flag on cancel means each mark suppresses one knockback event. An
            // unused flag stays in persistent data until the next one.
            target.getPersistentData().m_128473_("noKnockback");
        }
    }

    /**
     * Verifica si el daño proviene de un daño de tick elemental.
     */
    private static boolean isElementalTickDamage(DamageSource source) {
        return source.m_276093_(ElementsDamageType.PYRO_TICK) ||
                source.m_276093_(ElementsDamageType.HYDRO_TICK) ||
                source.m_276093_(ElementsDamageType.GEO_TICK) ||
                source.m_276093_(ElementsDamageType.ELECTRO_TICK) ||
                source.m_276093_(ElementsDamageType.CRYO_TICK);
    }
}
