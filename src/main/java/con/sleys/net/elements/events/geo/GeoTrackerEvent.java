package con.sleys.net.elements.events.geo;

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
public class GeoTrackerEvent {
    /**
     * At 20 ticks per second, 6000 counted ticks is five minutes in a desert biome or a deep cave.
     */
    private static final int REQUIRED_TICKS = 6000; // Required counter value for effect application.
    /**
     * The check is inclusive, so Y = -20 counts as deep and Y = -19 does not.
     */
    private static final int REQUIRED_DEPTH = -20; // Maximum Y-coordinate for being considered deep underground.
    private static boolean SetVar = false; // Flag to track changes in the config file setting.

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
        MobEffect effect = ElementsList.GEO.get();
        int duration = 500;

        // Increment the geo counter.
        entity.getPersistentData()
                .m_128405_("GeoCounter", entity.getPersistentData().m_128451_("GeoCounter") + 1);


        // Check for immediate geo effect based on blocks.
        if (level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_49994_) ||
                level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_49992_)) {
            // Unlike CryoTrackerEvent, the counter was already incremented, so ticks on these
            // blocks still add to GeoCounter. The return also skips both reset paths below. The
            // block is read at pos.m_7495_(), not at pos.
            ElementalDealer.applyElement(entity, effect, duration);
            return;
        }

        // Get the current biome and determine its characteristics.
        Biome biome = level.m_204166_(pos).m_203334_();
        // A null key from an unregistered biome matches none of the three keys, so only depth can
        // qualify.
        ResourceKey<Biome> biomeKey = level.m_9598_()
                .m_175515_(Registries.f_256952_).m_7854_(biome).orElse(null);

        boolean inDesertBiome = biomeKey == Biomes.f_48203_ ||
                biomeKey == Biomes.f_48159_ ||
                biomeKey == Biomes.f_48194_;
        boolean inDeepCave = pos.m_123342_() <= REQUIRED_DEPTH;

        // Check if entity is in a desert biome or deep in a cave.
        if (inDesertBiome || inDeepCave) {
            // When the count reaches 6000 the effect applies and counting restarts.
            if (entity.getPersistentData().m_128451_("GeoCounter") >= REQUIRED_TICKS) {
                ElementalDealer.applyElement(entity, effect, duration);
                entity.getPersistentData().m_128405_("GeoCounter", 0); // Reset counter.
            }
        } else {
            // Progress carried over from the block ticks above is lost here too.
            entity.getPersistentData().m_128405_("GeoCounter", 0); // Reset counter if conditions not met.
        }
    }
}
