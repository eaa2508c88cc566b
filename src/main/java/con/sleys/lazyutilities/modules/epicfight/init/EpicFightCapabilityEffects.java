/*
 * Registers three mob effects under the lzm_epicfight namespace through one Forge
 * DeferredRegister. Each effect is built by its effect class's no-argument constructor.
 */
package con.sleys.lazyutilities.modules.epicfight.init;

import con.sleys.lazyutilities.modules.epicfight.effects.InnateStateChangeFlag;
import con.sleys.lazyutilities.modules.epicfight.effects.InnateStateParticle;
import con.sleys.lazyutilities.modules.epicfight.effects.InnateStateSetOffFlag;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EpicFightCapabilityEffects {
    /**
     * Entries exist only after this register is attached to a mod event bus; calling get() on a
     * RegistryObject before then throws.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "lzm_epicfight");

    public static final RegistryObject<MobEffect> INNATE_STATE_PARTICLE = REGISTRY.register("innate_state_particle", InnateStateParticle::new);
    public static final RegistryObject<MobEffect> INNATE_STATE_CHANGE_FLAG = REGISTRY.register("innate_state_change_flag", InnateStateChangeFlag::new);
    /**
     * The registry path here is innate_state_set_off, without the _flag suffix that the field name
     * carries.
     */
    public static final RegistryObject<MobEffect> INNATE_STATE_SET_OFF_FLAG = REGISTRY.register("innate_state_set_off", InnateStateSetOffFlag::new);
}
