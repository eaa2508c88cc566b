/*
 * Declares four mob effects in the epic_fight_utilities namespace through a Forge
 * DeferredRegister. Each supplier builds its effect only when registration runs, so REGISTRY must
 * be registered on the mod event bus, and the RegistryObjects can be resolved only after that.
 */
package con.sleys.net.epicfightutilities.utilities.state;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RegisterInnateState {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "epic_fight_utilities");
	public static final RegistryObject<MobEffect> INNATE_STATE = REGISTRY.register("innate_state", () -> new InnateState());
	public static final RegistryObject<MobEffect> INNATE_STATE_PARTICLE = REGISTRY.register("innate_state_particle", () -> new InnateStateParticle());
	public static final RegistryObject<MobEffect> INNATE_STATE_CHANGE_FLAG = REGISTRY.register("innate_state_change_flag", () -> new InnateStateChangeFlag());
	public static final RegistryObject<MobEffect> INNATE_STATE_SET_OFF_FLAG = REGISTRY.register("innate_state_set_off", () -> new InnateStateSetOffFlag());
}
