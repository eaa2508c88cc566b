package con.sleys.net.elements.events.hydro;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.events.ElementalDealer;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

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

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HydroPotionEvent {

    /**
     * Nothing in this class clears it. The handler returns only when the stored flag and the
     * config value are both true.
     */
    private static boolean SetVar = false; // This flag is set once the stored setting differs from the config value

    /**
     * Apply the Hydro effect to an entity when a water potion splashes on it
     * 
     * @param event The ProjectileImpactEvent of the potion
     */
    @SubscribeEvent
    public static void onPotionSplash(ProjectileImpactEvent event) {

        // If the setting has changed, set SetVar to true
        if (ElementsModVariables.insolatedEnvironmentFromElements != LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements())
            SetVar = true;
        else if (ElementsModVariables.insolatedEnvironmentFromElements
                || (LazyUtilitiesConfigFile.isInsolatedEnvironmentFromElements() && !SetVar)) // If the setting is true, return
            return;

        MobEffect effect = ElementsList.HYDRO.get();
        int duration = 500;

        // The event fires for every projectile, and all projectiles that are not thrown potions
        // fall through with no effect.
        if (event.getProjectile() instanceof ThrownPotion) { // Only thrown potions are handled
            ThrownPotion potion = (ThrownPotion) event.getProjectile();

            Level level = potion.m_9236_();
            if (level.f_46443_) // We check that we are on the server
                return;

            ItemStack potionItemStack = potion.m_7846_(); // Get the potion Item from the projectile.

            // Only apply the effect for this potion item when it carries no effects
            if (potionItemStack.m_150930_(Items.f_42736_) && PotionUtils.m_43547_(potionItemStack).isEmpty()) {

                // Only the entity hit directly is affected. Any other hit result applies nothing,
                // even to entities inside the splash area.
                HitResult result = event.getRayTraceResult(); // Get the RayTraceResult of the potion

                if (result instanceof EntityHitResult) { // Check if it hit an Entity
                    Entity entity = ((EntityHitResult) result).m_82443_(); // Get the Entity that was hit

                    // Non-living entities that are hit directly get no effect.
                    if (entity instanceof LivingEntity) // Check if the entity is a LivingEntity
                        ElementalDealer.applyElement((LivingEntity) entity, effect, duration); // Apply the effect
                }
            }
        }
    }
}
