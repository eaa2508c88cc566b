// Stand-in for Epic Fight's yesman.epicfight.skill.SkillBuilder (host class): what a skill is built from (its id).
package yesman.epicfight.skill;

import net.minecraft.resources.ResourceLocation;

public class SkillBuilder<T extends Skill>
{
    protected ResourceLocation registryName;

    public SkillBuilder<T> setRegistryName(ResourceLocation registryName)
    {
        this.registryName = registryName;
        return this;
    }
}
