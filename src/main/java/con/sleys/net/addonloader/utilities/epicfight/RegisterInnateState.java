/*
 * Declares a mob-effect DeferredRegister under the "epic_fight_utilities" namespace and one entry,
 * "innate_state", backed by InnateState.
 */
package con.sleys.net.addonloader.utilities.epicfight;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterInnateState {
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "epic_fight_utilities");

    /**
     * The supplier runs only when registration fires, which requires REGISTRY to be attached to an
     * event bus.
     */
    public static final RegistryObject<MobEffect> INNATE_STATE = REGISTRY.register("innate_state",
            () -> new InnateState());
}
