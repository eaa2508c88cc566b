/*
 * Defines a client config spec with one section of three tooltip switches. Rendering of the
 * elemental or physical damage type is on by default, while physical and physical impact damage
 * type rendering are off by default; static getters read each current value.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ElementsModuleConfigClient {

    public static final ForgeConfigSpec ELEMENTS_CONFIG;

    public static final ForgeConfigSpec.BooleanValue ALLOW_ATTRIBUTES;
    public static final ForgeConfigSpec.BooleanValue ALLOW_PHYSICAL_ATTRIBUTES;
    public static final ForgeConfigSpec.BooleanValue ALLOW_PHYSICAL_IMPACT_ATTRIBUTES;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.push("Lazy Utilities (Element Module -/- Client)");

        ALLOW_ATTRIBUTES = BUILDER
                .comment("Allows rendering of the elemental damage type or physical damage type on the item's tooltip")
                .define("allowAttributes", true);

        ALLOW_PHYSICAL_ATTRIBUTES = BUILDER
                .comment("renders physical damage type on the item's tooltip")
                .define("allowPhysicalAttributes", false);

        ALLOW_PHYSICAL_IMPACT_ATTRIBUTES = BUILDER
                .comment("renders physical impact damage type on the item's tooltip")
                .define("allowPhysicalImpactAttributes", false);

        BUILDER.pop();

        // This ELEMENTS_CONFIG is a separate spec from the one in ElementsModuleConfig, despite
        // the shared field name.
        ELEMENTS_CONFIG = BUILDER.build();
    }

    public static boolean isAllowAttributes() {
        return ALLOW_ATTRIBUTES.get();
    }

    public static boolean isAllowPhysicalAttribute() {
        return ALLOW_PHYSICAL_ATTRIBUTES.get();
    }

    public static boolean isAllowPhysicalImpactAttribute() {
        return ALLOW_PHYSICAL_IMPACT_ATTRIBUTES.get();
    }
}
