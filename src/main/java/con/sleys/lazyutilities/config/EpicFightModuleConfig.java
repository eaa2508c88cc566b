/*
 * Defines a config spec with one debugging switch, off by default, controlling whether redirected
 * zip entries are displayed, plus a getter that reads it.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class EpicFightModuleConfig {

    public static final ForgeConfigSpec EPICFIGHT_CONFIG;

    public static final ForgeConfigSpec.BooleanValue DEPURATE_REDIRECTOR;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.push("Lazy Utilities (EpicFight Module -/- Debugging)");

        DEPURATE_REDIRECTOR = BUILDER
                .comment("Displays redirected entries in the redirection system for the .minecraft/lazy_utilities/epicfight/*.zip folder")
                .define("depurateRedirectorZip", false);

        BUILDER.pop();

        EPICFIGHT_CONFIG = BUILDER.build();
    }

    /**
     * Any exception thrown while reading the value is caught and treated as false, so debug output
     * stays off instead of the error reaching the caller.
     */
    public static boolean isDepurateRedirector() {
        try {
            return DEPURATE_REDIRECTOR.get();
        } catch (Exception e) {
            return false;
        }
    }

}
