/*
 * Each living-entity tick, when the environment-elements config allows it and the level's f_46443_
 * flag is false, this decides whether to apply the cryo effect for 500 ticks through
 * ElementalDealer.applyElement. Two cases apply it at once: the entity's block matches
 * Blocks.f_152499_, or the entity is in one of three listed biomes while both m_46470_ and
 * m_45527_ hold. Otherwise a "CryoCounter" integer in the entity's persistent data counts ticks
 * spent in those biomes or at height, and applies the effect once the count is reached.
 */
package con.sleys.lazyutilities.modules.elements.events.trackers;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.events.ElementalDealer;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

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

@Mod.EventBusSubscriber(
        modid = "lzm_elements",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CryoTrackerEvent {

    /**
     * Threshold for CryoCounter, which grows by one per counted tick, so the effect lands on the
     * 6000th consecutive qualifying tick after a reset.
     */
    private static final int REQUIRED_TICKS = 6000;
    /**
     * Compared with the block Y using >=, so Y 150 itself counts as high.
     */
    private static final int REQUIRED_ALTITUDE = 150;

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {

        if(!ElementsModuleConfig.isAllowElementsInEnvironment()) {
            return;
        }

        LivingEntity entity = event.getEntity();
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();

        if (level.f_46443_) {
            return;
        }

        MobEffect cryoEffect = ElementsList.CRYO.get();
        int duration = 500;

        // This return and the one below skip the counter step, so CryoCounter keeps its value
        // rather than resetting.
        if (level.m_8055_(pos).m_60713_(Blocks.f_152499_)) {
            ElementalDealer.applyElement(entity, cryoEffect, duration);
            return;
        }

        Biome biome = level.m_204166_(pos).m_203334_();
        // Through orElse(null), a biome with no key yields null, which equals none of the three
        // constants, so isSnowBiome is false.
        ResourceKey<Biome> biomeKey = level.m_9598_()
                .m_175515_(Registries.f_256952_)
                .m_7854_(biome)
                .orElse(null);

        // Snow Storm
        boolean isSnowBiome = biomeKey == Biomes.f_186761_
                || biomeKey == Biomes.f_186756_
                || biomeKey == Biomes.f_48182_;

        boolean isSnowStorm = level.m_46470_() && level.m_45527_(pos);

        boolean inFrozenBiome = isSnowStorm && isSnowBiome;

        boolean highAltitude = pos.m_123342_() >= REQUIRED_ALTITUDE;

        if (inFrozenBiome) {
            ElementalDealer.applyElement(entity, cryoEffect, duration);
            return;
        }

        entity.getPersistentData().m_128405_("CryoCounter", entity.getPersistentData().m_128451_("CryoCounter") + 1);

        // Example: a mob stays at Y 160 outside those biomes and gets the effect when the counter
        // hits 6000, then restarts at zero; one tick at Y 149 resets it and the full 6000 are
        // needed again.
        if (isSnowBiome || highAltitude) {
            if (entity.getPersistentData().m_128451_("CryoCounter") >= REQUIRED_TICKS) {
                ElementalDealer.applyElement(entity, cryoEffect, duration);
                entity.getPersistentData().m_128405_("CryoCounter", 0);
            }
        } else {
            entity.getPersistentData().m_128405_("CryoCounter", 0);
        }
    }

}
