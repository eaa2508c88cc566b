/*
 * Shared state for the mod, held as public static fields that other classes read and write
 * directly with no accessors. The class is registered on the mod event bus but declares no
 * handlers.
 */
package con.sleys.net.epicfightutilities.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.MOD)
public class EpicFightUtilitiesVariables {
    public static String Addons_Loader = "\"\"";
    public static List<String> Addons_Loader_Raw = new ArrayList<>();
    public static boolean isEpicFightEvoriment = false;
    public static boolean ParticlePoseEngine = true;
    public static boolean ChangesMade = false;
    public static boolean REFA = false;
    public static boolean FinalProcess = false;
    public static boolean FinalProcessFail = false;
    public static boolean BadFileDetected = false;
    public static int BadFileDetectedDeleted = 0;
}
