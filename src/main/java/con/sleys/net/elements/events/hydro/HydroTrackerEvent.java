package con.sleys.net.elements.events.hydro;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.events.ElementalDealer;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HydroTrackerEvent {

    /**
     * Nothing in this class clears it. The handler returns only when the stored flag and the
     * config value are both true.
     */
    private static boolean SetVar = false; // This flag is set once the stored setting differs from the config value

    /**
     * Apply the Hydro effect to a living entity when the entity is in water or in rain
     * 
     * @param event The LivingTickEvent of The entity
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {

        // If the setting has changed, set SetVar to true
        if (ElementsModVariables.insolatedEnvironmentFromElements != LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements())
            SetVar = true;
        else if (ElementsModVariables.insolatedEnvironmentFromElements
                || (LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements() && !SetVar)) // If the setting is true, return
            return;

        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        if (level.f_46443_) // We check that we are on the server
            return;

        MobEffect effect = ElementsList.HYDRO.get();
        int duration = 500;

        // There is no counter here. The effect is reapplied on every server tick while either
        // condition holds, not after a delay as in the Cryo and Geo trackers.
        if (entity.m_20069_() || level.m_46758_(entity.m_20183_())) { // The second check is for rain at the entity's position.
            ElementalDealer.applyElement(entity, effect, duration); // Apply the effect
        }
    }
}
