/*
 * Declares twelve damage-type keys in the "elements" namespace and registers a DamageType for each
 * when the registry event for Registries.f_268580_ arrives. ElementsDamageEffect and
 * ElementsDamageTickEffect compare against the five element keys and their _TICK twins to choose a
 * damage formula. ELEMENTS and ELEMENTS_TICK match no branch there, so damage of those types
 * passes through unchanged.
 */
package con.sleys.net.elements.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Subscribing on the MOD bus is what lets the static registerDamageTypes below receive
 * RegisterEvent.
 */
@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ElementsDamageType {

    public static final ResourceKey<DamageType> PYRO = create("pyro_damage");
    public static final ResourceKey<DamageType> HYDRO = create("hydro_damage");
    public static final ResourceKey<DamageType> GEO = create("geo_damage");
    public static final ResourceKey<DamageType> ELECTRO = create("electro_damage");
    public static final ResourceKey<DamageType> CRYO = create("cryo_damage");

    /**
     * Each tick key differs from its base key only by the "_tick" suffix, and is the one
     * ElementsDamageTickEffect matches instead of the base key.
     */
    public static final ResourceKey<DamageType> PYRO_TICK = create("pyro_damage_tick");
    public static final ResourceKey<DamageType> HYDRO_TICK = create("hydro_damage_tick");
    public static final ResourceKey<DamageType> GEO_TICK = create("geo_damage_tick");
    public static final ResourceKey<DamageType> ELECTRO_TICK = create("electro_damage_tick");
    public static final ResourceKey<DamageType> CRYO_TICK = create("cryo_damage_tick");

    public static final ResourceKey<DamageType> ELEMENTS = create("elements_damage");
    public static final ResourceKey<DamageType> ELEMENTS_TICK= create("elements_damage_tick");

    // Método auxiliar para crear los ResourceKey
    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("elements", name));
    }

    @SubscribeEvent
    public static void registerDamageTypes(RegisterEvent event) {
        // RegisterEvent fires once per registry, and this overload runs the lambda only for the
        // damage-type registry; the static key fields above are already set by then.
        event.register(Registries.f_268580_, e -> {
            // The message id repeats the key path, and the float is the hunger exhaustion the
            // damage adds: pyro and the generic types use 1, cryo the least at 0.3.
            e.register(PYRO, new DamageType("pyro_damage", 1F));
            e.register(HYDRO, new DamageType("hydro_damage", 0.5F));
            e.register(GEO, new DamageType("geo_damage", 0.5F));
            e.register(ELECTRO, new DamageType("electro_damage", 0.8F));
            e.register(CRYO, new DamageType("cryo_damage", 0.3F));

            e.register(PYRO_TICK, new DamageType("pyro_damage_tick", 1F));
            e.register(HYDRO_TICK, new DamageType("hydro_damage_tick", 0.5F));
            e.register(GEO_TICK, new DamageType("geo_damage_tick", 0.5F));
            e.register(ELECTRO_TICK, new DamageType("electro_damage_tick", 0.8F));
            e.register(CRYO_TICK, new DamageType("cryo_damage_tick", 0.3F));

            // Elements
            e.register(ELEMENTS, new DamageType("elements_damage", 1F));
            e.register(ELEMENTS_TICK, new DamageType("elements_damage_tick", 1F));
        });
    }
}
