/*
 * Entry point for the Better Combat module: the constructor stores the mod loading context and the
 * Forge event bus, then passes itself to the inherited CapabilityRun. The BetterCombat method,
 * tagged with the bettercombat mod id, registers the weapon event handler classes on the Forge
 * bus, and on distributions other than a dedicated server also registers the keybinding, the
 * client config file, and the client-only overlay and ultimate-key handlers.
 */
package con.sleys.lazyutilities.modules.bettercombat;

import con.sleys.lazyutilities.LazyUtilitiesCore;
import con.sleys.lazyutilities.anotations.CompatibilityRun;
import con.sleys.lazyutilities.config.BetterCombatModuleConfigClient;
import con.sleys.lazyutilities.modules.bettercombat.client.LZMBetterCombatKeybinding;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponCombatEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponKeyEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponOverlayEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponTickEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponUltimateKeyEvent;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(LZBetterCombat.MODID)
public class LZBetterCombat extends LazyUtilitiesCore
{
    public static final Logger LOGGER = LogManager.getLogger(LZBetterCombat.class);
    public static final String MODID = "lzm_bettercombat";

    private final static String BetterCombatConfigFile = "lazy_utilities/LZM_BetterCombat-Client.toml";

    private static FMLJavaModLoadingContext modContext;
    private static IEventBus forgeBus;

    @SuppressWarnings("removal")
    public LZBetterCombat(FMLJavaModLoadingContext context)
    {
        // Assigned before CapabilityRun is called; BetterCombat reads both static fields, so they
        // must be set before it runs.
        modContext = context;
        forgeBus = MinecraftForge.EVENT_BUS;


        CapabilityRun(this, "LZM: Better Combat");
    }

    @CompatibilityRun(modid = "bettercombat")
    public void BetterCombat() {
        // Passing a class registers its static @SubscribeEvent methods; these three handler
        // classes are registered on both client and server.
        forgeBus.register(WeaponTickEvent.class);
        forgeBus.register(WeaponKeyEvent.class);
        forgeBus.register(WeaponCombatEvent.class);

        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) {
            // RegisterKeyMappingsEvent is a mod-bus event, so the keybinding class goes on the mod
            // bus rather than the Forge bus.
            modContext.getModEventBus().register(LZMBetterCombatKeybinding.class);
            modContext.registerConfig(ModConfig.Type.CLIENT, BetterCombatModuleConfigClient.BETTERCOMBAT_CONFIG, BetterCombatConfigFile);

            forgeBus.register(WeaponOverlayEvent.class);
            forgeBus.register(WeaponUltimateKeyEvent.class);
        }

    }
}
