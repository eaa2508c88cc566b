/*
 * Declares the common-config schema for the Better Combat module's HUD layout. It holds four
 * integer screen offsets for the charge-type ultimate skill bar and its name, plus static getters
 * that read them. The static initializer builds everything once, when the class is first loaded.
 * LZMBetterCombat then registers the resulting spec under its own file.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

@SuppressWarnings("SameReturnValue")
public class BetterCombatModuleConfig {
    public static final ForgeConfigSpec BETTERCOMBAT_CONFIG;
    public static final ForgeConfigSpec.IntValue ULTIMATE_BAR_X;
    public static final ForgeConfigSpec.IntValue ULTIMATE_BAR_Y;
    public static final ForgeConfigSpec.IntValue ULTIMATE_SKILL_NAME_X;
    public static final ForgeConfigSpec.IntValue ULTIMATE_SKILL_NAME_Y;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Entries defined between push and pop are nested under this section name in the file, and
        // pop returns to the root before build.
        builder.push("Lazy Utilities (Better Combat Module -/- Render)");
        // Each range spans every int, so any integer in the file is accepted. The defaults are 0,
        // -65, 50 and -10 in declaration order.
        ULTIMATE_BAR_X = builder
                .comment("X position of the UltimateSkill bar if it is of Charge Type")
                .defineInRange("ultimateSkillBarX", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ULTIMATE_BAR_Y = builder
                .comment("Y position of the UltimateSkill bar if it is of Charge Type")
                .defineInRange("ultimateSkillBarY", -65, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ULTIMATE_SKILL_NAME_X = builder
                .comment("X position of the UltimateSkill name if it is of Charge Type")
                .defineInRange("ultimateSkillNameX", 50, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ULTIMATE_SKILL_NAME_Y = builder
                .comment("Y position of the UltimateSkill name if it is of Charge Type")
                .defineInRange("ultimateSkillNameY", -10, Integer.MIN_VALUE, Integer.MAX_VALUE);
        builder.pop();
        BETTERCOMBAT_CONFIG = builder.build();
    }

    /**
     * Each getter reads through the spec on every call, and nothing is cached in this class.
     */
    public static int getUltimateBarX() {
        return ULTIMATE_BAR_X.get();
    }
    public static int getUltimateBarY() {
        return ULTIMATE_BAR_Y.get();
    }
    public static int getUltimateSkillNameX() { return ULTIMATE_SKILL_NAME_X.get(); }
    public static int getUltimateSkillNameY() { return ULTIMATE_SKILL_NAME_Y.get(); }
}
