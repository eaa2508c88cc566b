/*
 * Defines resource keys in the "elements" namespace for five per-element damage types plus a
 * shared one. On the mod bus's RegisterEvent it registers a DamageType for each key into
 * Registries.f_268580_, so the keys resolve at runtime.
 */
package con.sleys.net.elements;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ElementsDamageType {
    // indicamos los daños elementales
    public static final ResourceKey<DamageType> PYRO = create("pyro_damage");
    public static final ResourceKey<DamageType> HYDRO = create("hydro_damage");
    public static final ResourceKey<DamageType> GEO = create("geo_damage");
    public static final ResourceKey<DamageType> ELECTRO = create("electro_damage");
    public static final ResourceKey<DamageType> CRYO = create("cryo_damage");
    // daños elementales
    public static final ResourceKey<DamageType> ELEMENTS = create("elements_damage");

    /**
     * Every key uses the same registry and namespace, so only the name differs; each name matches
     * the DamageType id registered below.
     */
    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("elements", name));
    }

    @SubscribeEvent
    public static void registerDamageTypes(RegisterEvent event) {
        event.register(Registries.f_268580_, helper -> {
            helper.register(PYRO, new DamageType("pyro_damage", 1.0F));
            helper.register(HYDRO, new DamageType("hydro_damage", 0.5F));
            helper.register(GEO, new DamageType("geo_damage", 0.5F));
            helper.register(ELECTRO, new DamageType("electro_damage", 0.8F));
            helper.register(CRYO, new DamageType("cryo_damage", 0.3F));

            // ELEMENTS is registered like the rest but matches no branch in ElementsDamageEffect,
            // so damage of this type is returned unchanged there.
            helper.register(ELEMENTS, new DamageType("elements_damage", 1.0F));
        });
    }
}
