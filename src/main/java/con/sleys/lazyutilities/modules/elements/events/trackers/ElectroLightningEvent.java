/*
 * When lightning strikes an entity and the environment-elements config allows it, the electro
 * effect is applied for 500 ticks through ElementalDealer.applyElement.
 */
package con.sleys.lazyutilities.modules.elements.events.trackers;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.events.ElementalDealer;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "lzm_elements",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class ElectroLightningEvent {
    @SubscribeEvent
    public static void onLightningStrike(EntityStruckByLightningEvent event) {

        if (!ElementsModuleConfig.isAllowElementsInEnvironment()) {
            return;
        }

        // The event can name any Entity, but applyElement takes a LivingEntity, so other targets
        // are skipped.
        if (!(event.getEntity() instanceof LivingEntity entity)) {
            return;
        }

        MobEffect electroEffect = ElementsList.ELECTRO.get();
        int duration = 500;

        ElementalDealer.applyElement(entity, electroEffect, duration);
    }
}
