/*
 * Boots the mod by hooking this instance to the Forge event bus and registering
 * RegisterInnateState.REGISTRY on the mod event bus. A server-start handler then loads
 * BladeLengthConfig from assets, and a nested subscriber adds the EarlySetupConfig commands to the
 * dispatcher.
 */
package con.sleys.net.addonloader;

import com.mojang.brigadier.CommandDispatcher;

import con.sleys.net.addonloader.utilities.epicfight.BladeLengthConfig;
import con.sleys.net.addonloader.utilities.epicfight.RegisterInnateState;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("epic_fight_utilities")
public class AddonLoaderMod {
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
    public static final String MODID = "epic_fight_utilities";

    public AddonLoaderMod() {
        LOGGER.info("[Lazy Utilities] Hola Mundo! Soy Epic Fight - Utilities!");

        // This registration is what lets the non-static onServerStarted receive events; without it
        // that handler never runs.
        MinecraftForge.EVENT_BUS.register(this);

        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        FMLJavaModLoadingContext.get().getModEventBus();

        RegisterInnateState.REGISTRY.register(bus);
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        LOGGER.info("[Epic Fight - Utilities] Cargando configuraciones desde assets...");
        BladeLengthConfig.loadConfigFromAssets();
    }

    /**
     * Subscribed as a class, so its static handler runs each time RegisterCommandsEvent fires.
     */
    @Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
        public class CommandRegistry {
            @SubscribeEvent
            public static void onServerStarting(RegisterCommandsEvent event) {
                CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
                // Both calls build the same lazy-utilities global source prefix, and Brigadier
                // merges literal nodes of the same name, so the second call adds a sibling branch
                // instead of replacing the first.
                EarlySetupConfig.registerReloadConfig(dispatcher);
                EarlySetupConfig.registerReloadMod(dispatcher);
        }
    }


}
