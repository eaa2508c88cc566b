// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch (host class): a player's
// stamina and skill containers; each tick every container's skill updates it, as Epic Fight does.
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PlayerPatch<T extends Player> extends LivingEntityPatch<T>
{
    private final Map<Skill, SkillContainer> skills = new LinkedHashMap<>();
    private float stamina = 15.0F;
    private float maxStamina = 15.0F;

    public PlayerPatch(T original)
    {
        super(original);
        // the joints of Epic Fight's biped armature that callers name: the root and the tools in each hand
        var root = getArmature().addJoint("Root", null, new yesman.epicfight.api.utils.math.OpenMatrix4f());
        getArmature().addJoint("Tool_R", root, yesman.epicfight.api.utils.math.OpenMatrix4f.createTranslation(-0.3F, 0.8F, 0.2F));
        getArmature().addJoint("Tool_L", root, yesman.epicfight.api.utils.math.OpenMatrix4f.createTranslation(0.3F, 0.8F, 0.2F));
    }

    public float getStamina() { return stamina; }

    /**
     * Fixed at 15 here; Epic Fight reads max stamina from the player's max-stamina attribute.
     */
    public float getMaxStamina() { return maxStamina; }

    public void setStamina(float stamina) { this.stamina = Math.max(0.0F, Math.min(stamina, maxStamina)); }

    public SkillContainer getSkill(Skill skill) { return skills.get(skill); }

    public SkillContainer addSkill(Skill skill) { return skills.computeIfAbsent(skill, s -> new SkillContainer(this, s)); }

    public void removeSkill(Skill skill)
    {
        SkillContainer container = skills.remove(skill);
        if (container != null) skill.onRemoved(container);
    }

    @Override
    public void tick()
    {
        super.tick();
        for (SkillContainer container : new ArrayList<>(skills.values())) container.getSkill().updateContainer(container);
    }
}
