/*
 * When a thrown potion lands and the environment-elements config allows it, the hydro effect is
 * applied for 500 ticks. It is applied only when the level's f_46443_ flag is false, the stack
 * matches Items.f_42736_ and PotionUtils.m_43547_ returns an empty collection for it, and the
 * impact is an entity hit on a LivingEntity.
 */
package con.sleys.lazyutilities.modules.elements.events.trackers;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.events.ElementalDealer;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "lzm_elements",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class HydroPotionTrackerEvent {

    @SubscribeEvent
    public static void onPotionSplash(ProjectileImpactEvent event) {

        if (!ElementsModuleConfig.isAllowElementsInEnvironment()) {
            return;
        }

        MobEffect hydroEffect = ElementsList.HYDRO.get();
        int duration = 500;

        // Other projectiles are ignored before the level is read.
        if (!(event.getProjectile() instanceof ThrownPotion potion)) return;
        Level level = potion.m_9236_();
        if (level.f_46443_) return;
        ItemStack potionItemStack = potion.m_7846_();

        // Water Bottle
        if (potionItemStack.m_150930_(Items.f_42736_) && PotionUtils.m_43547_(potionItemStack).isEmpty()) {

            HitResult result = event.getRayTraceResult();
            // Block hits and other result types apply nothing, and only the directly struck entity
            // is affected.
            if (result instanceof EntityHitResult entityHit) {
                Entity entity = entityHit.m_82443_();
                if (entity instanceof LivingEntity target) {
                    ElementalDealer.applyElement(target, hydroEffect, duration);
                }
            }
        }
    }
}
