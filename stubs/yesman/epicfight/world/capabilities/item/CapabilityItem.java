// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.item.CapabilityItem (host class): what Epic Fight knows
// of an item kind: here, its innate skill. Plain state holder.
package yesman.epicfight.world.capabilities.item;

import net.minecraft.world.item.ItemStack;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class CapabilityItem
{
    private final Skill innateSkill;

    public CapabilityItem(Skill innateSkill)
    {
        this.innateSkill = innateSkill;
    }

    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack)
    {
        return innateSkill;
    }
}
