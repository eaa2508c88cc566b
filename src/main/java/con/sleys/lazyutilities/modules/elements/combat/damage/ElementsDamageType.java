/*
 * Defines resource keys for the elemental damage types in the lzm_elements namespace and registers
 * a DamageType for each key when the registry event fires. Five direct keys and five tick keys
 * mirror each other, and two more keys serve secondary reactions. The elemental modifier methods
 * and the knockback handler compare against these keys with equals, so each key must keep its name
 * and its registration.
 */
package con.sleys.lazyutilities.modules.elements.combat.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Listening on the MOD bus is what delivers RegisterEvent to this class, and the modid matches the
 * namespace that create uses.
 */
@Mod.EventBusSubscriber(modid = "lzm_elements", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ElementsDamageType {

    // Tipos de daño elemental
    public static final ResourceKey<DamageType> PYRO = create("pyro_damage");
    public static final ResourceKey<DamageType> HYDRO = create("hydro_damage");
    public static final ResourceKey<DamageType> GEO = create("geo_damage");
    public static final ResourceKey<DamageType> ELECTRO = create("electro_damage");
    public static final ResourceKey<DamageType> CRYO = create("cryo_damage");

    /**
     * The tick keys use the same names plus a _tick suffix. ElementsDamageTickEffect scales damage
     * of these types, and ElementalKnockbackHandler cancels knockback for them.
     */
    public static final ResourceKey<DamageType> PYRO_TICK = create("pyro_damage_tick");
    public static final ResourceKey<DamageType> HYDRO_TICK = create("hydro_damage_tick");
    public static final ResourceKey<DamageType> GEO_TICK = create("geo_damage_tick");
    public static final ResourceKey<DamageType> ELECTRO_TICK = create("electro_damage_tick");
    public static final ResourceKey<DamageType> CRYO_TICK = create("cryo_damage_tick");

    // Tipo de daño para reacciones secundarias
    public static final ResourceKey<DamageType> ELEMENTS = create("elements_damage");
    /**
     * Neither elemental modifier method checks the ELEMENTS keys, so damage of these types falls
     * through those methods at its base value.
     */
    public static final ResourceKey<DamageType> ELEMENTS_TICK = create("elements_damage_tick");

    /**
     * Crea un nuevo ResourceKey para un DamageType.
     */
    private static ResourceKey<DamageType> create(String name) {
        // Builds the key from the fixed namespace and the given path, so create("pyro_damage")
        // gives lzm_elements:pyro_damage.
        return ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation.fromNamespaceAndPath("lzm_elements", name));
    }

    /**
     * Registra todos los tipos de daño elemental con `RegisterEvent`.
     */
    @SubscribeEvent
    public static void registerDamageTypes(RegisterEvent event) {
        // Each message id repeats its key's path. Each tick type shares the exhaustion value of
        // its direct type, such as 0.3 for both cryo types.
        event.register(Registries.f_268580_, (bootstrap) -> {
            // Registrar los tipos de daño directos
            bootstrap.register(PYRO, new DamageType("pyro_damage", 1.0f));
            bootstrap.register(HYDRO, new DamageType("hydro_damage", 0.5f));
            bootstrap.register(GEO, new DamageType("geo_damage", 0.5f));
            bootstrap.register(ELECTRO, new DamageType("electro_damage", 0.8f));
            bootstrap.register(CRYO, new DamageType("cryo_damage", 0.3f));

            bootstrap.register(PYRO_TICK, new DamageType("pyro_damage_tick", 1.0f));
            bootstrap.register(HYDRO_TICK, new DamageType("hydro_damage_tick", 0.5f));
            bootstrap.register(GEO_TICK, new DamageType("geo_damage_tick", 0.5f));
            bootstrap.register(ELECTRO_TICK, new DamageType("electro_damage_tick", 0.8f));
            bootstrap.register(CRYO_TICK, new DamageType("cryo_damage_tick", 0.3f));

            // Registrar el tipo de daño para reacciones secundarias
            bootstrap.register(ELEMENTS, new DamageType("elements_damage", 1.0f));
            bootstrap.register(ELEMENTS_TICK, new DamageType("elements_damage_tick", 1.0f));
        });
    }
}
