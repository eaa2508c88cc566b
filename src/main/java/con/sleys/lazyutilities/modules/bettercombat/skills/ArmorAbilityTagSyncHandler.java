package con.sleys.lazyutilities.modules.bettercombat.skills;

import con.sleys.lazyutilities.LazyUtilitiesCore;
import con.sleys.lazyutilities.network.CTSFocalTagSyncSender;
import con.sleys.lazyutilities.network.STCFocalTagSyncSender;

import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Same state machine as ArmorAbilityTagHandler, but every flag change is also sent to the other
 * side. Cleared flags are removed from the data instead of being set to false.
 */
public class ArmorAbilityTagSyncHandler {

    private final Player player;
    private final LazyUtilitiesCore.ExecutionType type;

    /**
     * type picks the sync direction. With SERVER, player must be a ServerPlayer. The cast happens
     * only when a change is first sent, so a wrong player type fails there and not at
     * construction.
     */
    public ArmorAbilityTagSyncHandler(Player player, LazyUtilitiesCore.ExecutionType type) {
        this.player = player;
        this.type = type;
    }

    /**
     * Gets the persistent NBT data of the player.
     * @return The CompoundTag containing the player's persistent data.
     */
    public CompoundTag getPersistentData() {
        return player.getPersistentData();
    }

    /**
     * Handles the logic for an ability that is toggled and checked for updates or fails,
     * syncing every tag change to the other side.
     *
     * @param tag                    The NBT tag associated with the ability.
     * @param inCooldown             Whether the ability is currently on cooldown.
     * @param onInitiate             Code to execute when the ability is initiated.
     * @param onUpdate               Code to execute when updating an already active ability (e.g., Continue Ability Logic).
     * @param onRemove               Code to execute when the ability ends (cleanup or similar).
     * @param onSkillFail            Code to execute when the ability fails while still in cooldown.
     * @param onSkillFailExecution   Code to execute for a pending failure once the cooldown is over.
     */
    public void handleAbility(String tag, boolean inCooldown,
                              Runnable onInitiate, @Nullable Runnable onUpdate, @Nullable Runnable onRemove,
                              @Nullable Runnable onSkillFail, @Nullable Runnable onSkillFailExecution) {

        CompoundTag data = getPersistentData();
        // Flags are read once up front, so changes made by the callbacks do not redirect this
        // call.
        boolean activeAbility = data.m_128471_(tag);
        boolean failAbility = data.m_128471_(tag + "_fail");
        boolean failExecutionActive = data.m_128471_(tag + "_fail_execution");

        // Server syncs to the client, client syncs to the server
        BiConsumer<String, Boolean> syncSender =
                type == LazyUtilitiesCore.ExecutionType.SERVER
                        ?
                        (t, v) -> STCFocalTagSyncSender.sendBoolean((ServerPlayer) player, t, v)
                        :
                        CTSFocalTagSyncSender::sendBoolean;

        if (inCooldown) {
            // Initiate or Update Phase
            if (activeAbility) {
                // Update Active Ability Logic
                if (onUpdate != null) {
                    onUpdate.run(); // Ability active
                }
            } else {
                // Initiate Ability Logic
                data.m_128379_(tag, true); // Set ability as active
                // The flag is stored and sent before onInitiate runs, so the callback already sees
                // the ability as active.
                syncSender.accept(tag, true);
                onInitiate.run(); // Execute ability initiate logic
            }

            // Handle Skill Fail logic (can coexist with Initiate/Update)
            if (failAbility && onSkillFail != null) {
                // The flag is cleared only when onSkillFail exists. Without that callback it stays
                // set and syncs nothing.
                data.m_128473_(tag + "_fail"); // Fail is no longer active
                syncSender.accept(tag + "_fail", false);
                onSkillFail.run(); // Execute SkillFail Logic
            }
        } else {
            // End Phase
            if (activeAbility) {
                data.m_128473_(tag); // Remove ability tag
                syncSender.accept(tag, false);
                if (onRemove != null) onRemove.run(); // Executed logic when ability ends
            }

            // Handle Fail Execution Logic
            if (failExecutionActive && onSkillFailExecution != null) {
                // A fail execution flag set during the cooldown waits here until a call with
                // inCooldown false.
                data.m_128473_(tag + "_fail_execution"); // Fail execution is no longer active
                syncSender.accept(tag + "_fail_execution", false);
                onSkillFailExecution.run(); // Then its time to execute skill fail action!
            }

        }
    }

}
