/*
 * Defines a client config spec with one section holding four integer screen positions: two for the
 * ultimate skill bar and two for the skill name. Static getters read the current value of each
 * position. The spec is built once in the static initializer, so every field is set before any
 * getter can run.
 */
package con.sleys.lazyutilities.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class BetterCombatModuleConfigClient {

    public static final ForgeConfigSpec BETTERCOMBAT_CONFIG;

    public static final ForgeConfigSpec.IntValue ULTIMATE_BAR_X;
    public static final ForgeConfigSpec.IntValue ULTIMATE_BAR_Y;
    public static final ForgeConfigSpec.IntValue ULTIMATE_SKILL_NAME_X;
    public static final ForgeConfigSpec.IntValue ULTIMATE_SKILL_NAME_Y;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

        BUILDER.push("Lazy Utilities (Better Combat Module -/- Render)");

        // The bounds Integer.MIN_VALUE to Integer.MAX_VALUE accept any int, so the range check
        // never rejects an entered value; the entries differ only in their defaults (0, -65, 50,
        // -10).
        ULTIMATE_BAR_X = BUILDER
                .comment("X position of the UltimateSkill bar if it is of Charge Type")
                .defineInRange("ultimateSkillBarX", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ULTIMATE_BAR_Y = BUILDER
                .comment("Y position of the UltimateSkill bar if it is of Charge Type")
                .defineInRange("ultimateSkillBarY", -65, Integer.MIN_VALUE, Integer.MAX_VALUE);

        ULTIMATE_SKILL_NAME_X = BUILDER
                .comment("X position of the UltimateSkill name if it is of Charge Type")
                .defineInRange("ultimateSkillNameX", 50, Integer.MIN_VALUE, Integer.MAX_VALUE);
        ULTIMATE_SKILL_NAME_Y = BUILDER
                .comment("Y position of the UltimateSkill name if it is of Charge Type")
                .defineInRange("ultimateSkillNameY", -10, Integer.MIN_VALUE, Integer.MAX_VALUE);

        BUILDER.pop();

        // Built after pop() so the pushed section is closed; the returned spec is what holds the
        // four values defined above.
        BETTERCOMBAT_CONFIG = BUILDER.build();
    }

    public static int getUltimateBarX() {
        return ULTIMATE_BAR_X.get();
    }

    public static int getUltimateBarY() {return ULTIMATE_BAR_Y.get();}

    public static int getUltimateSkillNameX() {
        return ULTIMATE_SKILL_NAME_X.get();
    }

    public static int getUltimateSkillNameY() {return ULTIMATE_SKILL_NAME_Y.get();}
}
