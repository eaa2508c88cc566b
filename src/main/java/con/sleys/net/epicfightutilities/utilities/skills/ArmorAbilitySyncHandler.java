/*
 * Runs the same cooldown-driven lifecycle as the unsynced handler, but every flag write goes
 * through the container's data manager with setDataSync. The data manager is fetched from the
 * container on each access. While inCooldown holds, the first call raises abilityFlag and runs
 * onInitiate, and later calls run onUpdate; once it drops, the flag is lowered and onRemove runs.
 * Fail flags are cleared as their callbacks run, so each raise fires once when a callback is
 * given.
 */
package con.sleys.net.epicfightutilities.utilities.skills;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;

public class ArmorAbilitySyncHandler {
    private final ServerPlayer player;
    private final CompoundTag persistentData;
    private final SkillContainer container;

    public ArmorAbilitySyncHandler(SkillContainer container, ServerPlayer player, CompoundTag persistentData) {
        this.container = container;
        this.player = player;
        this.persistentData = persistentData;
    }

    /**
     * The player parameter shadows the field of the same name, so each sync targets whichever
     * player the caller passes on that call.
     */
    public void handleAbility(ServerPlayer player, String tag, String tagNoEF, SkillDataKey<Boolean> abilityFlag, @Nullable SkillDataKey<Boolean> failFlag,
            @Nullable SkillDataKey<Boolean> failExecutionFlag, boolean inCooldown, Runnable onInitiate, @Nullable Runnable onUpdate, @Nullable Runnable onRemove,
            @Nullable Runnable onSkillFail, @Nullable Runnable onSkillFailExecution) {
        boolean activeAbility = container.getDataManager().getDataValue(abilityFlag);
        boolean failAbility = failFlag != null && container.getDataManager().getDataValue(failFlag);
        boolean failExecutionActive = failExecutionFlag != null && container.getDataManager().getDataValue(failExecutionFlag);

        if (inCooldown) {
            if (activeAbility) {
                if (onUpdate != null) onUpdate.run();
            } else if (!activeAbility) {
                // The flag is synced before onInitiate, so a callback reading it already sees
                // true, and the next in-cooldown call runs onUpdate instead.
                container.getDataManager().setDataSync(abilityFlag, true, player);
                onInitiate.run();
            } else if (!persistentData.m_128471_(tag) && !persistentData.m_128471_(tagNoEF)) {
                persistentData.m_128379_(tag, true);
                persistentData.m_128379_(tagNoEF, true);
                onInitiate.run();
            }
            if (failAbility && onSkillFail != null) {
                container.getDataManager().setDataSync(failFlag, false, player);
                onSkillFail.run();
            }
        } else {
            if (activeAbility) {
                container.getDataManager().setDataSync(abilityFlag, false, player);
                if (onRemove != null) onRemove.run();
            } else if (persistentData.m_128471_(tag) && persistentData.m_128471_(tagNoEF)) {
                persistentData.m_128473_(tag);
                persistentData.m_128473_(tagNoEF);
                if (onRemove != null) onRemove.run();
            }
        }
        // This fires only outside cooldown, after any onRemove from the branch above; a null
        // callback leaves the flag raised.
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
            container.getDataManager().setDataSync(failExecutionFlag, false, player);
                onSkillFailExecution.run();
        }
    }
}
