// Stand-in for Epic Fight's yesman.epicfight.skill.SkillContainer (host class): a skill slot of a player. Plain state holder.
package yesman.epicfight.skill;

public class SkillContainer
{
}
