/*
 * Subscribes to Forge's living tick and hands each tick to InnateSkillEventListener, only while
 * EpicFightUtilitiesVariables.isEpicFightEvoriment is true.
 */
package con.sleys.net.epicfightutilities.utilities.forgeevents;

import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class InnateSkillEventListenerInitializer {

	@SubscribeEvent
	public static void onEntityTick(LivingEvent.LivingTickEvent event) {
		if (EpicFightUtilitiesVariables.isEpicFightEvoriment) 
			InnateSkillEventListener.onEntityTick(event);
	}

}
