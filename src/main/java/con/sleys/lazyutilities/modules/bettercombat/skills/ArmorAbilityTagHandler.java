package con.sleys.lazyutilities.modules.bettercombat.skills;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps each ability's state as boolean flags in the player's persistent data, under tag,
 * tag+"_fail" and tag+"_fail_execution". This class only clears the two fail flags and never sets
 * them.
 */
public class ArmorAbilityTagHandler {

    private final ServerPlayer player;

    public ArmorAbilityTagHandler(ServerPlayer player) {
        this.player = player;
    }

    /**
     * Gets the persistent NBT data of the player.
     * @return The CompoundTag containing the player's persistent data.
     */
    public CompoundTag getPersistentData() {
        return player.getPersistentData();
    }

    /**
     * onInitiate runs without a null check, so it must not be null. If a fail flag has no matching
     * callback, the flag stays set and is handled on a later call.
     */
    public void handleAbility(String tag, boolean inCooldown,
                              Runnable onInitiate, @Nullable Runnable onUpdate,
                              @Nullable Runnable onRemove, @Nullable Runnable onSkillFail, @Nullable Runnable onSkillFailExecution) {

        // All three flags are read once here, so anything the callbacks change does not alter
        // which branches this call takes.
        CompoundTag data = getPersistentData();
        boolean activeAbility = data.m_128471_(tag);
        boolean failAbility = data.m_128471_(tag + "_fail");
        boolean failExecutionActive = data.m_128471_(tag + "_fail_execution");

        if (inCooldown) {
            // Initiate or Update Phase
            if (activeAbility) {
                // Update Active Ability Logic
                if (onUpdate != null) {
                    onUpdate.run(); // Continue Ability Logic
                }
            } else {
                // Initiate Ability Logic
                data.m_128379_(tag, true); // Set ability as active
                onInitiate.run(); // Execute ability initiate logic
            }

            // Handle Skill Fail logic (can coexist with Initiate/Update)
            if (failAbility && onSkillFail != null) {
                data.m_128379_(tag + "_fail", false); // Reset fail state
                onSkillFail.run(); // Execute SkillFail Logic
            }
        } else {
            // End Phase
            if (activeAbility) {
                data.m_128379_(tag, false); // End the ability
                data.m_128473_(tag); // Remove NBT tag explicitly
                if (onRemove != null) {
                    onRemove.run(); // Execute ability end logic
                }
            }
            // Handle fail execution only when no longer in cooldown
            if (failExecutionActive && onSkillFailExecution != null) {
                data.m_128379_(tag + "_fail_execution", false); // Reset fail execution state
                onSkillFailExecution.run(); // Execute SkillFailExecution logic
            }

        }

    }

}
