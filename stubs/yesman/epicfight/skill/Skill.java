// Stand-in for Epic Fight's yesman.epicfight.skill.Skill (host class): a skill by id. Epic Fight calls
// updateContainer on each of a patch's containers every tick, and onRemoved when a container loses the skill.
package yesman.epicfight.skill;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public abstract class Skill
{
    /** Host side: the skills built, by id. */
    public static final Map<ResourceLocation, Skill> BY_ID = new LinkedHashMap<>();

    private final ResourceLocation registryName;

    public Skill(SkillBuilder<? extends Skill> builder)
    {
        this.registryName = builder.registryName;
        BY_ID.put(registryName, this);
    }

    /** The lines Epic Fight shows for the skill on an item's tooltip: its name and its description. */
    public java.util.List<net.minecraft.network.chat.Component> getTooltipOnItem(net.minecraft.world.item.ItemStack itemStack, yesman.epicfight.world.capabilities.item.CapabilityItem cap, yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch<?> playerpatch)
    {
        String key = "skill." + registryName.m_135827_() + "." + registryName.m_135815_();
        return new java.util.ArrayList<>(java.util.List.of(net.minecraft.network.chat.Component.m_237115_(key), net.minecraft.network.chat.Component.m_237115_(key + ".tooltip")));
    }

    public void updateContainer(SkillContainer container)
    {
    }

    public void onRemoved(SkillContainer container)
    {
    }

    @Override
    public String toString()
    {
        return String.valueOf(registryName);
    }
}
