/*
 * Applies one step of an armor ability's lifecycle to a given SkillDataManager. When inCooldown is
 * true it either sets abilityFlag and runs onInitiate, or runs onUpdate if the flag is already
 * set; it also clears a raised failFlag and runs onSkillFail. When inCooldown is false it clears
 * the flag, or both persistent tags, and runs onRemove, then clears a raised failExecutionFlag and
 * runs onSkillFailExecution. Writes use setData on the data manager passed to the constructor,
 * with no sync to a player.
 */
package con.sleys.lazyutilities.modules.epicfight.skills;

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
    /**
     * Traced example: a call with inCooldown true and the flag false sets it and runs onInitiate,
     * and the next such call runs onUpdate. A later call with inCooldown false clears the flag and
     * runs onRemove.
     */
    public void handleAbility(
                            String tag, String tagNoEF,
                            SkillDataKey<Boolean> abilityFlag,
                            @Nullable SkillDataKey<Boolean> failFlag,
                            @Nullable SkillDataKey<Boolean> failExecutionFlag,
                            boolean inCooldown,
                            Runnable onInitiate,
                            @Nullable Runnable onUpdate,
                            @Nullable Runnable onRemove,
                            @Nullable Runnable onSkillFail,
                            @Nullable Runnable onSkillFailExecution) {

        boolean activeAbility = containerData.getDataValue(abilityFlag);
        // A null key makes its fail flag read as false, so that branch is skipped without touching
        // the data manager.
        boolean failAbility = failFlag != null && containerData.getDataValue(failFlag);
        boolean failExecutionActive = failExecutionFlag != null && containerData.getDataValue(failExecutionFlag);

        if (inCooldown) {
            if (activeAbility) {
                // Si hay data = true; entonces
                if(onUpdate != null) onUpdate.run();
            } else if (!activeAbility) {
                // Si la data es diferente al = false; entonces la data = true
                containerData.setData(abilityFlag, true);
                // onInitiate is called without a null check, so the caller must always supply it.
                onInitiate.run();
            } else if (!persistentData.m_128471_(tag) && !persistentData.m_128471_(tagNoEF)) {
                // Si ninguna de las dos etiquetas esta activa
                persistentData.m_128379_(tag, true);
                persistentData.m_128379_(tagNoEF, true);
                onInitiate.run();
            }

            // failAbility can only be true with a non-null failFlag, so the setData below always
            // receives a real key.
            if (failAbility && onSkillFail != null) {
                // Si ha fallado la habilidad.

                containerData.setData(failFlag, false);
                onSkillFail.run();
            }

        } else {

            // The flag is cleared before onRemove runs, so onRemove already sees it as false.
            if (activeAbility) {
                // Si hay data = true
                // Data = false
                containerData.setData(abilityFlag, false);

                if(onRemove != null) onRemove.run();
            } else if (persistentData.m_128471_(tag) && persistentData.m_128471_(tagNoEF)) {
                // Si ambas etiquetas estan activas
                persistentData.m_128473_(tag);
                persistentData.m_128473_(tagNoEF);

                if(onRemove != null) onRemove.run();
            }

        }

        // Uses the value read at the start of this call, and runs only outside cooldown, after the
        // branch above.
        if (!inCooldown && failExecutionActive && onSkillFailExecution != null) {
            // Fallo al intentar activar la habilidad.
            // Data inicial = true; Data = false

            containerData.setData(failExecutionFlag, false);
            onSkillFailExecution.run();
        }
    }
    
}
