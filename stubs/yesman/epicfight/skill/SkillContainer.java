// Stand-in for Epic Fight's yesman.epicfight.skill.SkillContainer (host class): a skill slot of a player: its skill,
// owner, activation and data. Plain state holder.
package yesman.epicfight.skill;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class SkillContainer
{
    private final PlayerPatch<?> executor;
    private final Skill skill;
    private final SkillDataManager dataManager = new SkillDataManager();
    private boolean activated;

    public SkillContainer(PlayerPatch<?> executor, Skill skill)
    {
        this.executor = executor;
        this.skill = skill;
    }

    public Skill getSkill() { return skill; }

    public PlayerPatch<?> getExecutor() { return executor; }

    public SkillDataManager getDataManager() { return dataManager; }

    public boolean isActivated() { return activated; }

    public void setActivated(boolean activated) { this.activated = activated; }
}
