/*
 * Defines a config spec in two sections. A system section holds two on/off switches for reactions
 * and for elements applied by the environment. A debugging section holds four switches for
 * reaction, ICD, ERCS and damage debug output. All six default to false; the static initializer
 * builds the spec once, and each static getter returns the current value of one switch.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ElementsModuleConfig {

    public static final ForgeConfigSpec ELEMENTS_CONFIG;

    public static final ForgeConfigSpec.BooleanValue ALLOW_REACTIONS;
    public static final ForgeConfigSpec.BooleanValue ALLOW_ELEMENTS_IN_ENVIRONMENT;

    public static final ForgeConfigSpec.BooleanValue DEPURATE_REACTIONS;
    public static final ForgeConfigSpec.BooleanValue DEPURATE_ICD;
    public static final ForgeConfigSpec.BooleanValue DEPURATE_ERCS;
    public static final ForgeConfigSpec.BooleanValue DEPURATE_DAMAGE;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.push("Lazy Utilities (Element Module -/- System)");

        ALLOW_REACTIONS = BUILDER
                .comment("Disables reactions; that is, elements can no longer interact with other elements")
                .define("allowReactions", false);

        ALLOW_ELEMENTS_IN_ENVIRONMENT = BUILDER
                .comment("Prevents the environment from adding elements to living entities")
                .define("allowElementsInEnvironment", false);

        // Popping here closes the system section, so the debugging entries below become a sibling
        // section instead of being nested inside it.
        BUILDER.pop();

        BUILDER.push("Lazy Utilities (Element Module -/- Debugging)");

        DEPURATE_REACTIONS = BUILDER
                .comment("Allows debugging of data supplied by the elementary reaction matrix")
                .define("depurateReactions", false);

        DEPURATE_ICD = BUILDER
                .comment("Allows debugging of data supplied by ICD (Internal Cooldown Dealer) System, allows obtaining the weapon element, the causing entity and the target and transferring data to the target entity")
                .define("depurateICD", false);

        DEPURATE_ERCS = BUILDER
                .comment("Allows debugging of data supplied by ERCS (Elemental Reactions Cooldown System), provides the re-addition time for each elementary reaction, both for forward and reverse")
                .define("depurateERCS", false);

        // The comment text is joined from three literals; the config key stays depurateDamage even
        // though its getter is named isDepurateEDS.
        DEPURATE_DAMAGE = BUILDER
                .comment("Allows debugging of data supplied by EDS " +
                        "(Elemental Damage System), shows how the characteristics apply to damage caused by the player " +
                        "or as a result of the player")
                .define("depurateDamage", false);

        BUILDER.pop();

        ELEMENTS_CONFIG = BUILDER.build();
    }

    /**
     * Each getter reads the config value on every call, and no value is cached in this class.
     */
    public static boolean isAllowReactions() {
        return ALLOW_REACTIONS.get();
    }

    public static boolean isAllowElementsInEnvironment() {
        return ALLOW_ELEMENTS_IN_ENVIRONMENT.get();
    }

    public static boolean isDepurateReactions() {
        return DEPURATE_REACTIONS.get();
    }
    public static boolean isDepurateICD() {
        return DEPURATE_ICD.get();
    }
    public static boolean isDepurateERCS() {
        return DEPURATE_ERCS.get();
    }

    public static boolean isDepurateEDS() {
        return DEPURATE_DAMAGE.get();
    }
}
