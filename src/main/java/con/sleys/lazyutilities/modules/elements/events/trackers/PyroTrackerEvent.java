/*
 * Each living-entity tick, when the config allows it and the level's f_46443_ flag is false, the
 * pyro effect is applied for 60 ticks if any of four checks holds. The checks are m_6060_,
 * m_20077_, the block at pos.m_7495_() matching Blocks.f_50450_, or any Blaze or MagmaCube found
 * in the box around the entity's block.
 */
package con.sleys.lazyutilities.modules.elements.events.trackers;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.events.ElementalDealer;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "lzm_elements",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class PyroTrackerEvent {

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

        MobEffect pyroEffect = ElementsList.PYRO.get();
        // The check runs every tick, so while a condition lasts applyElement is called again each
        // tick; after the entity leaves, the effect is given no further calls.
        int duration = 60;

        boolean isOnFire = entity.m_6060_();
        boolean isInLava = entity.m_20077_();
        boolean isOnMagma = level.m_8055_(pos.m_7495_()).m_60713_(Blocks.f_50450_);
        // The predicate keeps only Blaze and MagmaCube instances, and one match in the box makes
        // the list non-empty.
        boolean nearBlazeOrMagmaCube = !level.m_6249_(entity, new AABB(pos).m_82400_(5.0),
                e -> e instanceof Blaze || e instanceof MagmaCube).isEmpty();

        if (isOnFire || isInLava || isOnMagma || nearBlazeOrMagmaCube) {
            ElementalDealer.applyElement(entity, pyroEffect, duration);
        }
    }
}
