/*
 * Turns the activation state of registered skills into Forge events on each living tick.
 * InnateSkillEventListenerInitializer forwards every LivingTickEvent here. Players that pass the
 * m_6084_, m_213877_ and m_5833_ checks and have a PlayerPatch are checked against each skill in
 * the shared watched set. Each held skill posts a SkillActivedEvent or a SkillDeactivatedEvent on
 * every tick, not only when its state changes.
 */
package con.sleys.net.epicfightutilities.utilities.forgeevents;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@SuppressWarnings("removal")
public class InnateSkillEventListener {

	/**
	 * Static, so one set serves all players; a HashSet keeps a skill registered twice as one entry
	 * and one event per tick.
	 */
	private final static Set<Skill> WATCHED_SKILLS = new HashSet<>();
	
	public static void registerSkillToWatch(Skill skill) {
		WATCHED_SKILLS.add(skill);
		
	}
	
	public static void onEntityTick(LivingEvent.LivingTickEvent event) {
		LivingEntity eventEntity = event.getEntity();
		 
		
		if (!(eventEntity instanceof Player player))
            return;
		

        if (player.m_6084_() == false || player.m_213877_() 
                || player.m_5833_())
            return;
        
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        
        if (playerPatch == null)
        	return;
        
        WATCHED_SKILLS.forEach(skill -> {
        	SkillContainer skillContainer = playerPatch.getSkill(skill);
			// Skills the player lacks post nothing; this return ends only the current lambda call,
			// so the loop continues.
			if (skillContainer == null)
				return;

			boolean isActive = skillContainer.isActivated();
			if (isActive)
				MinecraftForge.EVENT_BUS.post(new SkillActivedEvent(player, skillContainer));
			else
				MinecraftForge.EVENT_BUS.post(new SkillDeactivatedEvent(player, skillContainer));
        });
 
	}
	
}
