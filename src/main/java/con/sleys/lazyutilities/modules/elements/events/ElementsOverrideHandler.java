/*
 * Forces the mod's element and reaction effects to be applicable to any entity. addElementList
 * fills a shared static list during common setup, deferred through enqueueWork.
 * onMobEffectApplicable checks each incoming effect against that list, sets ALLOW for listed ones,
 * and leaves every other effect's result untouched.
 */
package con.sleys.lazyutilities.modules.elements.events;

import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "lzm_elements")
public class ElementsOverrideHandler {

    /**
     * This stays null until the queued work in addElementList has run. onMobEffectApplicable reads
     * it without a null check, so that setup must come first.
     */
    private static List<MobEffect> ELEMENTS_AND_REACTIONS;

    public static void addElementList(FMLCommonSetupEvent event) {
        // List.of builds an immutable list and rejects null, so each registry object's get() must
        // already return its effect when this work runs.
        event.enqueueWork(() -> ELEMENTS_AND_REACTIONS = List.of(
                ElementsList.CRYO.get(),
                ElementsList.ELECTRO.get(),
                ElementsList.GEO.get(),
                ElementsList.HYDRO.get(),
                ElementsList.PYRO.get(),
                ElementsList.MELTED.get(),
                ElementsList.OVERLOAD.get(),
                ElementsList.VAPORIZED.get(),
                ElementsList.FROZEN.get(),
                ElementsList.ELECTROCHARGED.get(),
                ElementsList.COLD.get(),
                ElementsList.BURNING.get(),
                ElementsList.CONDUCTOR.get(),
                ElementsList.SUPERCONDUCTOR.get(),
                ElementsList.ROOTED.get()
        ));
    }

    /**
     * LOWEST priority runs this listener after the higher-priority ones, so its ALLOW replaces any
     * earlier result for listed effects.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEntity() == null) return;

        MobEffectInstance effect = event.getEffectInstance();
        if (ELEMENTS_AND_REACTIONS.contains(effect.m_19544_())) {
            event.setResult(Event.Result.ALLOW);
        }
    }
}
