/*
 * Holds static, mutable flags and a list shared across the mod; the class is registered on the mod
 * event bus, but its common-setup handler does nothing.
 */
package con.sleys.net.addonloader.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AddonsLoaderModVariables {
	
		/**
		 * The initial value is a string of two double-quote characters, not an empty string.
		 */
		public static String Addons_Loader = "\"\"";
		public static List<String> Addons_Loader_Raw = new ArrayList<String>();
		public static boolean ParticlePoseEngine = true;
	    public static boolean ChangesMade = false;
	    public static boolean REFA = false;

	    @SubscribeEvent
	    public static void init(FMLCommonSetupEvent event) {
	    }

}
