/*
 * Holds public static flags that are mutated at runtime and shared across the mod. The request
 * engine rewrites the two insolated flags when their Auto flags are true. The pyro tick and the
 * overlay read the others, and init does nothing.
 */
package con.sleys.net.elements.network;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ElementsModVariables {

    /**
     * Starts true, so pyro ticks are skipped until the engine or the config changes this flag.
     */
    public static boolean insolatedEnvironmentFromElements = true;
    public static boolean insolatedReactionsMatrix = true;
    public static boolean EnvironmentAuto = true;
    public static boolean ReactionsAuto = true;

    public static boolean DepuratedReactions = false;
    public static boolean DepuratedICD = false;

    public static boolean insolatedOverlaySystem = false;

    @SubscribeEvent
    public static void init(FMLCommonSetupEvent event) {
    }
}
