package con.sleys.net.elements.dealer;

import con.sleys.net.elements.ElementsList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ElementsEntityEvent {

    /**
     * gestor de la acción de ataque de entidad<br>
     *     <br>
     *     esta función internamente gestiona los eventos de LivingAttackEvent siendo<br>
     *     específico sobre la entidad que recibe el ataque y la entidad que hace el ataque<br>
     * <br>
     *    event -> LivingAttackEvent
     * */
    @SubscribeEvent
    public static void onEntityAttacked(LivingAttackEvent event) {
        Entity sourceEntity = event.getSource().m_7639_();
        Entity targetEntity = event.getEntity();

        // instanceof also rejects a null source, so attacks with no entity behind them are
        // ignored. Only player attackers apply elements.
        if (sourceEntity instanceof ServerPlayer && targetEntity instanceof LivingEntity) {
            ServerPlayer attacker = (ServerPlayer) sourceEntity;
            LivingEntity target = (LivingEntity) targetEntity;
            execute(attacker, target);
        }
    }

    /**
     * función para ejecutar la acción, sin restricciones de el evento<br>
     *     <br>
     * <br>
     * attacker -> jugador que hace el ataque que recibe la entidad<br>
     * target -> entidad que recibe el ataque<br>
     * */
    private static void execute(ServerPlayer attacker, LivingEntity target) {
        // Effects are only added when m_5776_ on the target's level is false.
        if (!target.m_9236_().m_5776_()) {
            // The checks are independent, so an attacker with several dealer effects applies all
            // matching elements in this order on each attack.
            if (attacker.m_21023_(ElementsList.CRYO_DEALER.get())) {
                // Durations are in ticks: 160 is 8 s, 210 is 10.5 s, 280 is 14 s, 140 is 7 s, 260
                // is 13 s. Every effect uses amplifier 1 with both flags false.
                target.m_7292_(new MobEffectInstance(ElementsList.CRYO.get(), 160,1, false, false));
            }
            if (attacker.m_21023_(ElementsList.PYRO_DEALER.get())) {
                target.m_7292_(new MobEffectInstance(ElementsList.PYRO.get(), 210,1, false, false));
            }
            if (attacker.m_21023_(ElementsList.HYDRO_DEALER.get())) {
                target.m_7292_(new MobEffectInstance(ElementsList.HYDRO.get(), 280,1, false, false));
            }
            if (attacker.m_21023_(ElementsList.GEO_DEALER.get())) {
                target.m_7292_(new MobEffectInstance(ElementsList.GEO.get(), 140,1, false, false));
            }
            if (attacker.m_21023_(ElementsList.ELECTRO_DEALER.get())) {
                target.m_7292_(new MobEffectInstance(ElementsList.ELECTRO.get(), 260,1, false, false));
            }
        }
    }
}
