package con.sleys.net.elements.events.electro;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.events.ElementalDealer;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityStruckByLightningEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ElectroLightningEvent {

    /**
     * Nothing in this class clears it. The handler returns only when the stored flag and the
     * config value are both true.
     */
    private static boolean SetVar = false; // This flag is set once the stored setting differs from the config value

    /**
     * Apply The Electro Effect when a Living Entity is struck by lightning
     * 
     * @param event The EntityStruckByLightningEvent
     */
    @SubscribeEvent
    public static void onLightningStrike(EntityStruckByLightningEvent event) {

        // If the setting has changed, set SetVar to true
        if (ElementsModVariables.insolatedEnvironmentFromElements != LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements())
            SetVar = true;
        else if (ElementsModVariables.insolatedEnvironmentFromElements
                || (LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements() && !SetVar)) // If the setting is true, return
            return;

        // Lightning can also strike entities that are not living, and those get no effect.
        if (event.getEntity() instanceof LivingEntity) { // Check if the entity is a LivingEntity
            LivingEntity entity = (LivingEntity) event.getEntity(); // Cast the entity to a LivingEntity

            MobEffect effect = ElementsList.ELECTRO.get();
            int duration = 500;
            // There is no counter or cooldown, so every strike event reapplies the effect.
            ElementalDealer.applyElement(entity, effect, duration); // Apply the effect
        }
    }
}
