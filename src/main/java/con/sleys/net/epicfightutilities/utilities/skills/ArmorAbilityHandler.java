/*
 * Drives an ability's lifecycle from a cooldown signal across repeated calls and keeps its on/off
 * state in a skill data flag. While inCooldown is true, the first call raises abilityFlag and runs
 * onInitiate, and later calls run onUpdate. Once inCooldown turns false, an active flag is lowered
 * and onRemove runs. Optional fail flags act as one-shot events that are cleared as their
 * callbacks run. All flags are written straight to the data manager, without a sync call.
 */
package con.sleys.net.epicfightutilities.utilities.skills;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillDataManager;

public class ArmorAbilityHandler {
    private final ServerPlayer player;
    private final CompoundTag persistentData;
    private final SkillContainer container;
    private final SkillDataManager containerData;

    public ArmorAbilityHandler(SkillContainer container, ServerPlayer player, CompoundTag persistentData, SkillDataManager containerData) {
        this.container = container;
        this.player = player;
        this.persistentData = persistentData;
        this.containerData = containerData;
    }

    public void handleAbility(String tag, String tagNoEF, SkillDataKey<Boolean> abilityFlag, @Nullable SkillDataKey<Boolean> failFlag,
            @Nullable SkillDataKey<Boolean> failExecutionFlag, boolean inCooldown, Runnable onInitiate, @Nullable Runnable onUpdate, @Nullable Runnable onRemove,
            @Nullable Runnable onSkillFail, @Nullable Runnable onSkillFailExecution) {
        boolean activeAbility = containerData.getDataValue(abilityFlag);
        // A null failFlag or failExecutionFlag short-circuits to false, so that key is never read
        // and its callback never fires.
        boolean failAbility = failFlag != null && containerData.getDataValue(failFlag);
        boolean failExecutionActive = failExecutionFlag != null && containerData.getDataValue(failExecutionFlag);

        if (inCooldown) {
            if (activeAbility) {
                if (onUpdate != null) onUpdate.run();
            } else if (!activeAbility) {
                // The flag is raised before onInitiate so the next in-cooldown call takes the
                // onUpdate branch; for example, inCooldown true, true, false gives onInitiate,
                // onUpdate, onRemove.
                containerData.setData(abilityFlag, true);
                onInitiate.run();
            } else if (!persistentData.m_128471_(tag) && !persistentData.m_128471_(tagNoEF)) {
                persistentData.m_128379_(tag, true);
                persistentData.m_128379_(tagNoEF, true);
                onInitiate.run();
            }
            // The flag is cleared only when a callback exists, so without onSkillFail a raised
            // fail flag stays set.
            if (failAbility && onSkillFail != null) {
                containerData.setData(failFlag, false);
                onSkillFail.run();
            }
        } else {
            if (activeAbility) {
                containerData.setData(abilityFlag, false);
                if (onRemove != null) onRemove.run();
            } else if (persistentData.m_128471_(tag) && persistentData.m_128471_(tagNoEF)) {
                persistentData.m_128473_(tag);
                persistentData.m_128473_(tagNoEF);
                if (onRemove != null) onRemove.run();
            }
        }
        // This is checked after the removal branch, so on the call that ends the ability, onRemove
        // runs before onSkillFailExecution.
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
            containerData.setData(failExecutionFlag, false);
            onSkillFailExecution.run();
        }
    }
}
