/*
 * Boots the Epic Fight module: the constructor wires the capability effects registry and the
 * common config onto the mod loading context, and hands this instance to CapabilityRun from the
 * parent core class. The EpicFight method, marked with @CompatibilityRun for the epicfight mod id,
 * creates the module's folders under the game directory and subscribes the module's event classes.
 * It adds the client-only handlers just on the physical client. The loading context is kept in a
 * static field so that method can reach the mod event bus outside the constructor.
 */
package con.sleys.lazyutilities.modules.epicfight;

import con.sleys.lazyutilities.LazyUtilitiesCore;
import con.sleys.lazyutilities.anotations.CompatibilityRun;
import con.sleys.lazyutilities.config.EpicFightModuleConfig;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.EpicFightAFKEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.GlobalSkillEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.InnateSkillListenerEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.PlayerAttackEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.PlayerTickEventHandler;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.RegisterBladeModelConfig;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.ShadowTooltipEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.StaminaOverlayEvent;
import con.sleys.lazyutilities.modules.epicfight.init.EpicFightCapabilityEffects;
import con.sleys.lazyutilities.modules.epicfight.packers.register.EpicFightAssetsAccessorFinder;

import java.io.File;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The LZEpicFightMod class is the main class for the Epic Fight module in the Lazy Utilities mod.
 * It extends the LazyUtilitiesCore class, registers the module config and effects,
 * and registers the Epic Fight event handlers when Epic Fight is present.
 *
 * @see LazyUtilitiesCore
 */
@Mod(LZEpicFightMod.MODID)
public class LZEpicFightMod extends LazyUtilitiesCore {
    public static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);
    public static final String MODID = "lzm_epicfight";
    /**
     * Relative file name for the COMMON config; the slash places the file in a lazy_utilities
     * subfolder.
     */
    private static final String EpicFightConfigFile = "lazy_utilities/LZM_EpicFight.toml";
    /**
     * Set once in the constructor and read by EpicFight() to register on the mod event bus; it is
     * static because that method receives no context parameter.
     */
    private static FMLJavaModLoadingContext modContext;

    public LZEpicFightMod(FMLJavaModLoadingContext context) {
        // Stored before CapabilityRun is called, so the context is already available to
        // EpicFight() if it is run from there.
        modContext = context;
        IEventBus bus = context.getModEventBus();
        // A deferred register has to be attached to the mod event bus during mod construction to
        // receive its registration events.
        EpicFightCapabilityEffects.REGISTRY.register(bus);
        CapabilityRun(this, "LZM: Epic Fight");
        context.registerConfig(ModConfig.Type.COMMON, EpicFightModuleConfig.EPICFIGHT_CONFIG, EpicFightConfigFile);
    }

    //There add your register mod.
    @CompatibilityRun(modid = "epicfight")
    private void EpicFight() {
        CreatePackFolder();
        //innate skill listener forge
        MinecraftForge.EVENT_BUS.register(InnateSkillListenerEvent.class);
        // Goes to the mod event bus rather than the Forge bus, so the class's static handlers
        // receive mod lifecycle events instead of game events.
        modContext.getModEventBus().register(EpicFightAssetsAccessorFinder.class);
        MinecraftForge.EVENT_BUS.register(PlayerAttackEvent.class);
        MinecraftForge.EVENT_BUS.register(GlobalSkillEvent.class);
        MinecraftForge.EVENT_BUS.register(PlayerTickEventHandler.class);
        // Client only set
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(RegisterBladeModelConfig.class);
            MinecraftForge.EVENT_BUS.register(ShadowTooltipEvent.class);
            MinecraftForge.EVENT_BUS.register(ShadowTooltipEvent.CodexSkillTooltipCache.class);
            MinecraftForge.EVENT_BUS.register(StaminaOverlayEvent.class);
            MinecraftForge.EVENT_BUS.register(EpicFightAFKEvent.class);
        }
    }

    public static void CreatePackFolder() {
        // The parent is listed before the child, although mkdirs would create both anyway; an
        // existing directory is skipped, so repeated calls change nothing.
        String[] subDirs = {"lazy_utilities", "lazy_utilities/epicfight"};
        for (String subDir : subDirs) {
            File dir = new File(gameDir, subDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

}
