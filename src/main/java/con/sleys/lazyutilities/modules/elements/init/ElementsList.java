/*
 * Declares deferred registers for mob effects and one sound event under the lzm_elements
 * namespace, and keeps each entry as a static final RegistryObject handle. The constructors passed
 * as suppliers run only when Forge fires its registry event. Calling get() on a handle before then
 * fails, because the handle has not been filled yet.
 */
package con.sleys.lazyutilities.modules.elements.init;

import con.sleys.lazyutilities.modules.elements.effects.Burning;
import con.sleys.lazyutilities.modules.elements.effects.Cold;
import con.sleys.lazyutilities.modules.elements.effects.Conductor;
import con.sleys.lazyutilities.modules.elements.effects.Cryo;
import con.sleys.lazyutilities.modules.elements.effects.Electro;
import con.sleys.lazyutilities.modules.elements.effects.Electrocharged;
import con.sleys.lazyutilities.modules.elements.effects.Frozen;
import con.sleys.lazyutilities.modules.elements.effects.Geo;
import con.sleys.lazyutilities.modules.elements.effects.Hydro;
import con.sleys.lazyutilities.modules.elements.effects.Melted;
import con.sleys.lazyutilities.modules.elements.effects.Overload;
import con.sleys.lazyutilities.modules.elements.effects.Pyro;
import con.sleys.lazyutilities.modules.elements.effects.ReactionsShield;
import con.sleys.lazyutilities.modules.elements.effects.Rooted;
import con.sleys.lazyutilities.modules.elements.effects.Superconductor;
import con.sleys.lazyutilities.modules.elements.effects.Vaporized;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The class holds only static handles. Loading it runs every register call below in declaration
 * order, queuing the entries rather than creating them.
 */
public class ElementsList {
    /**
     * Each name passed to this register becomes a path under lzm_elements. It must be a valid
     * lowercase resource path and unique within this register, because a repeated name makes
     * register throw.
     */
    public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "lzm_elements");
    /**
     * This register uses the same namespace as the effect register, so the registered sound id
     * matches the location its SoundEvent is built with.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lzm_elements");

    // Sounds
    public static final RegistryObject<SoundEvent> CONGELADO = SOUNDS.register("congelado", () -> SoundEvent.m_262824_(ResourceLocation.fromNamespaceAndPath("lzm_elements", "congelado")));

    // Base Elements
    public static final RegistryObject<MobEffect> CRYO = REGISTRY.register("cryo", Cryo::new);
    /**
     * Each entry pairs a registry path with a constructor reference, and Forge creates the effect
     * later through that supplier.
     */
    public static final RegistryObject<MobEffect> ELECTRO = REGISTRY.register("electro", Electro::new);
    public static final RegistryObject<MobEffect> GEO = REGISTRY.register("geo", Geo::new);
    public static final RegistryObject<MobEffect> HYDRO = REGISTRY.register("hydro", Hydro::new);
    public static final RegistryObject<MobEffect> PYRO = REGISTRY.register("pyro", Pyro::new);

    // Mixed Elements
    public static final RegistryObject<MobEffect> MELTED = REGISTRY.register("melted", Melted::new);
    /**
     * Declaration order does not change any id, since the registry path string alone names each
     * entry.
     */
    public static final RegistryObject<MobEffect> OVERLOAD = REGISTRY.register("overload", Overload::new);
    public static final RegistryObject<MobEffect> VAPORIZED = REGISTRY.register("vaporized", Vaporized::new);
    public static final RegistryObject<MobEffect> FROZEN = REGISTRY.register("frozen", Frozen::new);
    public static final RegistryObject<MobEffect> ELECTROCHARGED = REGISTRY.register("electrocharged", Electrocharged::new);
    public static final RegistryObject<MobEffect> COLD = REGISTRY.register("cold", Cold::new);
    public static final RegistryObject<MobEffect> BURNING = REGISTRY.register("burning", Burning::new);
    public static final RegistryObject<MobEffect> CONDUCTOR = REGISTRY.register("conductor", Conductor::new);
    public static final RegistryObject<MobEffect> SUPERCONDUCTOR = REGISTRY.register("superconductor", Superconductor::new);
    public static final RegistryObject<MobEffect> ROOTED = REGISTRY.register("rooted", Rooted::new);

    // Internal Effects
    public static final RegistryObject<MobEffect> REACTIONS_SHIELD = REGISTRY.register("reactions_shield", ReactionsShield::new);
}
