/*
 * Forces Forge to allow the mod's element and reaction effects. addElementList fills a static list
 * from ElementsList during common setup. onMobEffectApplicable then sets ALLOW for any effect in
 * that list. The list must be filled before the first Applicable event, because the handler reads
 * it without a null check.
 */
package con.sleys.net.elements.events;

import con.sleys.net.elements.ElementsList;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "elements")
public class ElementsOverrideHandler {

    /**
     * Null until the enqueued work runs, and unmodifiable after that because List.of builds it.
     */
    private static List<MobEffect> ELEMENTS_AND_REACTIONS;

    public static void addElementList(final FMLCommonSetupEvent event) {
        // The list is built inside enqueueWork, so it exists only after that queued work has run.
        event.enqueueWork(() -> {
            ELEMENTS_AND_REACTIONS = List.of(
                    ElementsList.CRYO.get(),
                    ElementsList.ELECTRO.get(),
                    ElementsList.GEO.get(),
                    ElementsList.HYDRO.get(),
                    ElementsList.PYRO.get(),

                    ElementsList.DERRETIDO.get(),
                    ElementsList.SOBRECARGA.get(),
                    ElementsList.VAPORIZADO.get(),
                    ElementsList.CONGELADO.get(),
                    ElementsList.ELECTROCARGADO.get(),
                    ElementsList.FRIO.get(),
                    ElementsList.QUEMADURA.get(),
                    ElementsList.CONDUCTOR.get(),
                    ElementsList.SUPERCONDUCTOR.get(),
                    ElementsList.ENRAIZADO.get());
        });
    }

    /**
     * LOWEST priority makes this listener run after the others, so its ALLOW replaces any result
     * they set.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {

        if (event.getEntity() != null) {
            MobEffectInstance effect = event.getEffectInstance();
            // Effects not in the list keep whatever result the event already had.
            if (ELEMENTS_AND_REACTIONS.contains(effect.m_19544_()))
                event.setResult(Event.Result.ALLOW);
        }

    }

}
