/*
 * Each living-entity tick, when the config allows it and the level's f_46443_ flag is false, the
 * hydro effect is applied for 500 ticks if entity.m_20069_() is true or level.m_46758_ is true at
 * the entity's block position.
 */
package con.sleys.lazyutilities.modules.elements.events.trackers;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.events.ElementalDealer;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "lzm_elements",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class HydroTrackerEvent {

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {

        if (!ElementsModuleConfig.isAllowElementsInEnvironment()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();

        if (level.f_46443_) {
            return;
        }

        MobEffect hydroEffect = ElementsList.HYDRO.get();
        int duration = 500;

        // No counter is kept, so applyElement runs again on every tick either check holds.
        if (entity.m_20069_() || level.m_46758_(entity.m_20183_())) {
            ElementalDealer.applyElement(entity, hydroEffect, duration);
        }
    }
}
