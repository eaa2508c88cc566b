package con.sleys.net.elements.events.cryo;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.events.ElementalDealer;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CryoTrackerEvent {
    /**
     * At 20 ticks per second, 6000 counted ticks is five minutes of staying cold or high.
     */
    private static final int REQUIRED_TICKS = 6000; // Required counter value for effect application.
    /**
     * The check is inclusive, so Y = 150 counts as high and Y = 149 does not.
     */
    private static final int REQUIRED_ALTITUDE = 150; // Minimum altitude (Y-coordinate) for effect application.
    /**
     * Nothing in this class clears it. The handler returns only when the stored flag and the
     * config value are both true.
     */
    private static boolean SetVar = false; // Flag to track settings changes.


    /**
     * Handles the event when an entity's tick is called to apply the Cryo effect.
     * 
     * @param event The LivingTickEvent instance.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Check if the setting for insolated environment has changed.
        if (ElementsModVariables.insolatedEnvironmentFromElements != LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements())
            SetVar = true;
        else if (ElementsModVariables.insolatedEnvironmentFromElements
                || (LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements() && !SetVar))
            return;

        // Get the entity and its current state.
        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();

        // Return early on the client side.
        if (level.f_46443_)
            return;

        // Get the effect and define effect duration.
        MobEffect effect = ElementsList.CRYO.get();
        int duration = 500;

        // Check for immediate cryo effect based on the block at the entity's position.
        if (level.m_8055_(pos).m_60713_(Blocks.f_152499_)) {
            // This returns before the counter step, so ticks in this block neither advance nor
            // reset CryoCounter.
            ElementalDealer.applyElement(entity, effect, duration);
            return;
        }

        // Get the current biome and determine if it's a cold biome.
        Biome biome = level.m_204166_(pos).m_203334_();
        // An unregistered biome gives a null key, which matches none of the three keys below, so
        // it counts as not cold.
        ResourceKey<Biome> biomeKey = level.m_9598_()
                .m_175515_(Registries.f_256952_).m_7854_(biome).orElse(null);

        boolean inColdBiome = biomeKey == Biomes.f_186761_ ||
                biomeKey == Biomes.f_186756_ ||
                biomeKey == Biomes.f_48182_;

        // Check for storm conditions and high altitude.
        boolean inSnowStorm = level.m_46470_() && level.m_45527_(pos) && inColdBiome;
        boolean inHighAltitude = pos.m_123342_() >= REQUIRED_ALTITUDE;

        // Check for immediate effect based on snowstorm conditions.
        if (inSnowStorm) {
            // Like the block check, this applies the effect at once and leaves CryoCounter
            // untouched.
            ElementalDealer.applyElement(entity, effect, duration);
            return;
        }

        // Increment the cryo counter.
        entity.getPersistentData()
                .m_128405_("CryoCounter", entity.getPersistentData().m_128451_("CryoCounter") + 1);

        // Check if entity is in a cold biome or has reached high altitude.
        if (inColdBiome || inHighAltitude) {
            // The effect fires once per 6000 qualifying ticks, then counting restarts from zero.
            if (entity.getPersistentData().m_128451_("CryoCounter") >= REQUIRED_TICKS) {
                ElementalDealer.applyElement(entity, effect, duration);
                entity.getPersistentData().m_128405_("CryoCounter", 0);
            }
        } else {
            // Any tick that is neither cold nor high discards all progress, so exposure must be
            // unbroken.
            entity.getPersistentData().m_128405_("CryoCounter", 0);
        }
    }
}
