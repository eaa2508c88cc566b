/*
 * Each living tick, for players that pass the entity checks and have an Epic Fight player patch,
 * reads every watched skill's container and posts SkillActivedEvent or SkillDeactivatedEvent on
 * the Forge event bus. Events are posted on every tick that the state lasts, not just when it
 * changes, so a listener sees a steady stream. A skill is reported only after it has been passed
 * to registerSkillToWatch.
 */
package con.sleys.net.epicfightutilities.utilities.forgeevents;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class InnateSkillListenerEvent {

/**
 * Static set shared by all players. Adding the same skill twice has no effect, and the order in
 * which events are posted for several skills is not fixed.
 */
private static final Set<Skill> WATCHED_SKILLS = new HashSet<>();

public static void registerSkillToWatch(Skill skill) {
	WATCHED_SKILLS.add(skill);
}

/**
 * getSkill reads the skill from the container each time it is called.
 */
public static class SkillActivedEvent extends Event {
	private final Player player;
	private final SkillContainer skillContainer;
	private final Skill skill;

	public SkillActivedEvent(Player player, SkillContainer skillContainer) {
		this.player = player;
		this.skillContainer = skillContainer;
		this.skill = skillContainer.getSkill();
	}

	public Player getPlayer() {
		return this.player;
	}

	public PlayerPatch<?> getPlayerPatch() {
		return EpicFightCapabilities.getEntityPatch(this.getPlayer(), PlayerPatch.class);
	}

	public SkillContainer getSkillContainer() {
		return this.skillContainer;
	}

	public Skill getSkill() {
		return this.skillContainer.getSkill();
	}
}

public static class SkillDeactivatedEvent extends Event {
	private final Player player;
	private final SkillContainer skillContainer;
	private final Skill skill;

	public SkillDeactivatedEvent(Player player, SkillContainer skillContainer) {
		this.player = player;
		this.skillContainer = skillContainer;
		this.skill = skillContainer.getSkill();
	}

	public Player getPlayer() {
		return player;
	}

	public PlayerPatch<?> getPlayerPatch() {
		return EpicFightCapabilities.getEntityPatch(this.getPlayer(), PlayerPatch.class);
	}

	public SkillContainer getSkillContainer() {
		return this.skillContainer;
	}

	public Skill getSkill() {
		return this.skillContainer.getSkill();
	}
}

@SubscribeEvent
public static void onEntityTick(LivingEvent.LivingTickEvent event) {
	LivingEntity entity = event.getEntity();

	if (entity instanceof Player player && player.m_6084_() && !player.m_213877_() && !player.m_5833_()) {
		PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
		// Players without a patch get no events for any skill.
		if (patch == null) return;

		// Posts the current state of every watched skill each tick
		WATCHED_SKILLS.forEach(skill -> {
			SkillContainer skillContainer = patch.getSkill(skill);
			// Returning here exits only the lambda, so just this skill is skipped and the
			// remaining watched skills are still checked.
			if (skillContainer == null) return;

			boolean isActive = skillContainer.isActivated();

			if (isActive) {
				MinecraftForge.EVENT_BUS.post(new SkillActivedEvent(player, skillContainer));
			} else {
				MinecraftForge.EVENT_BUS.post(new SkillDeactivatedEvent(player, skillContainer));
			}
		});
	}
}
}
