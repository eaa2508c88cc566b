/*
 * Defines a common config spec with two sections, one per combat module, each holding an
 * ErrorHandler choice that defaults to CATCH. Static getters return the current choice. The enum
 * only names the two policies; acting on them is left to the callers of the getters.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class LazyUtilitiesConfigCommon {

    public static final ForgeConfigSpec LAZY_UTILITIES_COMMON_CONFIG;

    /**
     * Config files store the chosen constant by name, so renaming a constant makes previously
     * saved entries no longer match it.
     */
    public enum ErrorHandler {
        CATCH,
        EXCEPTION
    }

    public static final ForgeConfigSpec.EnumValue<ErrorHandler> SELECT_ERROR_HANDLER_EPICFIGHT;
    public static final ForgeConfigSpec.EnumValue<ErrorHandler> SELECT_ERROR_HANDLER_BETTERCOMBAT;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.push("Lazy Utilities - Modules -/- Epic Fight");

        // defineEnum takes the enum type from the default CATCH, so only CATCH and EXCEPTION are
        // accepted for this key.
        SELECT_ERROR_HANDLER_EPICFIGHT = BUILDER
                .comment("Determine how the Epic Fight module will handle errors.\n" +
                        "\n" +
                        "CATCH: Catches errors, preventing the game from closing if an error occurs. It does not provide any debugging data.\n" +
                        "\n" +
                        "EXCEPTION: Closes the game immediately upon an error. The closure is immediate and provides debugging data.")
                .defineEnum("fatalEpicFightRuntimeHandler", ErrorHandler.CATCH);

        BUILDER.pop();

        BUILDER.push("Lazy Utilities - Modules -/- Better Combat");

        SELECT_ERROR_HANDLER_BETTERCOMBAT = BUILDER
                .comment("Determine how the Better Combat module will handle errors.\n" +
                        "\n" +
                        "CATCH: Catches errors, preventing the game from closing if an error occurs. It does not provide any debugging data.\n" +
                        "\n" +
                        "EXCEPTION: Closes the game immediately upon an error. The closure is immediate and provides debugging data.")
                .defineEnum("fatalBetterCombatRuntimeHandler", ErrorHandler.CATCH);

        BUILDER.pop();

        LAZY_UTILITIES_COMMON_CONFIG = BUILDER.build();
    }

    /**
     * Neither getter here catches exceptions, unlike the getters in EpicFightModuleConfig and
     * LazyUtilitiesConfigClient, so any exception from get() reaches the caller.
     */
    public static ErrorHandler getErrorHandlerEpicFight() {
        return SELECT_ERROR_HANDLER_EPICFIGHT.get();
    }

    public static ErrorHandler getErrorHandlerBetterCombat() {
        return SELECT_ERROR_HANDLER_BETTERCOMBAT.get();
    }
}
