/*
 * Forge event posted on each tick for a player whose watched skill container reports not
 * activated. It keeps the player and container given at construction; getSkill reads the skill
 * from the container on each call, and getPlayerPatch looks the patch up again each time instead
 * of storing it.
 */
package con.sleys.net.epicfightutilities.utilities.forgeevents;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class SkillDeactivatedEvent extends Event {
	
	private final Player player;
	private final SkillContainer skillContainer;
	private final Skill skill;
	
	/**
	 * container must be non-null, because getSkill is called on it here.
	 */
	public SkillDeactivatedEvent(Player player, SkillContainer container) {
		this.player = player;
		this.skillContainer = container;
		this.skill = container.getSkill();
	}

	public Player getPlayer() {
		return player;
	}
	public PlayerPatch<?> getPlayerPatch() {
		return EpicFightCapabilities.getEntityPatch(getPlayer(), PlayerPatch.class);
	}

	public SkillContainer getSkillContainer() {
		return skillContainer;
	}

	public Skill getSkill() {
		return skillContainer.getSkill();
	}


}
