/*
 * Defines a client config spec with one codex switch, on by default, for rendering the armor stand
 * in the armor details view, plus a getter for it.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class LazyUtilitiesConfigClient {

    public static final ForgeConfigSpec LAZY_UTILITIES_CONFIG;

    public static final ForgeConfigSpec.BooleanValue ALLOW_RENDER_STAND_IN_CODEX;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.push("Lazy Utilities -/- Codex");

        ALLOW_RENDER_STAND_IN_CODEX = BUILDER
                .comment("Allows you to render the Armor Stand carried by the armor, when an Armor Code details " +
                        " is opened.")
                .define("renderArmorStand", true);

        BUILDER.pop();

        LAZY_UTILITIES_CONFIG = BUILDER.build();
    }

    /**
     * Falls back to true if reading throws, matching the default defined above, so rendering stays
     * on when the value cannot be read.
     */
    public static boolean isRenderArmorStand() {
        try {
            return ALLOW_RENDER_STAND_IN_CODEX.get();
        } catch (Exception e) {
            return true;
        }
    }

}
