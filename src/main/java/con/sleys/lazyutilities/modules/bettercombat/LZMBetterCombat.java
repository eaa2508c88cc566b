/*
 * Entry point of the lzm_bettercombat mod. Its constructor registers the module's common config
 * file and subscribes the weapon handler classes to the Forge event bus. The overlay and
 * ultimate-key handlers are skipped on a dedicated server. Finally the constructor passes itself
 * to the inherited CapabilityRun. BetterCombat is marked with the bettercombat mod id and
 * registers the keybinding class on the mod event bus.
 */
package con.sleys.lazyutilities.modules.bettercombat;

import con.sleys.lazyutilities.LazyUtilitiesCore;
import con.sleys.lazyutilities.anotations.CompatibilityRun;
import con.sleys.lazyutilities.config.BetterCombatModuleConfig;
import con.sleys.lazyutilities.modules.bettercombat.client.LZMBetterCombatKeybinding;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponCombatEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponKeyEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponOverlayEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponTickEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponUltimateKeyEvent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(LZMBetterCombat.MODID)
public class LZMBetterCombat extends LazyUtilitiesCore {
    public static final Logger LOGGER = LogManager.getLogger(LZMBetterCombat.class);
    public static final String MODID = "lzm_bettercombat";
    private static final String BetterCombatConfigFile = "lazy_utilities/LZM_BetterCombat.toml";
    /**
     * Kept static so BetterCombat, an instance method with no parameters, can reach the mod event
     * bus. It is set in the constructor and must be assigned before BetterCombat runs.
     */
    private static FMLJavaModLoadingContext modContext;

    public LZMBetterCombat(FMLJavaModLoadingContext context) {
        super();
        modContext = context;
        // Registered as COMMON with a path inside a lazy_utilities folder, so the four HUD offsets
        // load from that file instead of the default per-mod file name.
        context.registerConfig(ModConfig.Type.COMMON, BetterCombatModuleConfig.BETTERCOMBAT_CONFIG, BetterCombatConfigFile);

        // Passing a Class registers its static @SubscribeEvent methods. These three handlers are
        // registered on both the client and a dedicated server.
        MinecraftForge.EVENT_BUS.register(WeaponTickEvent.class);
        MinecraftForge.EVENT_BUS.register(WeaponKeyEvent.class);
        MinecraftForge.EVENT_BUS.register(WeaponCombatEvent.class);
        // These two handlers are registered only where a client may be present, and a dedicated
        // server skips them.
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) {
            MinecraftForge.EVENT_BUS.register(WeaponOverlayEvent.class);
        }
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) {
            MinecraftForge.EVENT_BUS.register(WeaponUltimateKeyEvent.class);
        }
        CapabilityRun(this);
    }

    @CompatibilityRun(modid = "bettercombat")
    public void BetterCombat() {
        // The keybinding class goes on the mod event bus, not the Forge bus, and a dedicated
        // server skips it.
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) modContext.getModEventBus().register(LZMBetterCombatKeybinding.class);
    }
}
