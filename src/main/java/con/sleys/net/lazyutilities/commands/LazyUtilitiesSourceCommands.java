/*
 * Adds two commands under lazy-utilities global source, which Brigadier merges into the same
 * lazy-utilities tree as the other command class. Both are limited by a requires predicate and
 * return 0 with an error when server.m_6982_() is true. /reload-config calls two player-list
 * methods and announces the reload. /reload takes a mod id, finds the first active pack whose id
 * contains it and resubmits the active pack list to the server. The nested CommandRegistry hooks
 * both commands onto RegisterCommandsEvent.
 */
package con.sleys.net.lazyutilities.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LazyUtilitiesSourceCommands {

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);
    private static final Path OPTIONS_FILE = Paths.get("options.txt");
    private static final String RESOURCE_PACK_KEY = "resourcePacks";
    private static final String TARGET_PACK = "file/Lazy Utilities";

    public static void registerReloadConfig(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("lazy-utilities")
            .then(Commands.m_82127_("global")
            .then(Commands.m_82127_("source")
                .then(Commands.m_82127_("/reload-config").requires(src -> src.m_6761_(2)).executes(ctx -> {
                    MinecraftServer server = ctx.getSource().m_81377_();

                    if (server.m_6982_()) {
                        ctx.getSource().m_81352_(Component.m_237113_("This command can only be used in Singleplayer!"));
                        return 0;
                    }

                    server.m_6846_().m_11302_();
                    server.m_6846_().m_11315_();

                    ctx.getSource().m_288197_(() -> Component.m_237113_("Configurations have been reloaded!"), true);
                    return 1;
                })
            )))
        );
    }

    public static void registerReloadMod(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("lazy-utilities")
            .then(Commands.m_82127_("global")
            .then(Commands.m_82127_("source")
                .then(Commands.m_82127_("/reload").requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("modid", StringArgumentType.string())
                    .executes(ctx -> {
                        MinecraftServer server = ctx.getSource().m_81377_();

                        if (server.m_6982_()) {
                            ctx.getSource().m_81352_(Component.m_237113_("This command can only be used in Singleplayer!"));
                            return 0;
                        }

                        String modid = StringArgumentType.getString(ctx, "modid");
                        reloadModResources(server, modid);

                        ctx.getSource().m_288197_(() -> Component.m_237113_("Mod data have been reloaded: " + modid), true);
                        return 1;
                    })
                    )))
            )
        );
    }

    private static void reloadModResources(MinecraftServer server, String modid) {
        PackRepository packRepository = server.m_129891_();
        // The ids are copied into a new list so the selection can be edited without touching the
        // collection the repository returned.
        List<String> activePacks = new ArrayList<>(packRepository.m_10523_());

        String targetPack = null;
        int packIndex = -1;
        // The match is a case-insensitive substring test and the first hit wins; for example,
        // modid "elements" matches an id "mod:Elements". An empty modid matches the first active
        // pack.
        for (int i = 0; i < activePacks.size(); i++) {
            String id = activePacks.get(i);
            if (id.toLowerCase().contains(modid.toLowerCase())) {
                targetPack = id;
                packIndex = i;
                break;
            }
        }

        // With no match, only a warning is logged, and the caller still reports success to the
        // player.
        if (targetPack == null) {
            LOGGER.warn("No se encontró un pack de recursos activo para el mod " + modid);
            return;
        }

        LOGGER.info("Recargando pack de recursos: " + targetPack);

        // Re-insert the pack at its original position and reload with the same selection
        activePacks.remove(packIndex);
        // Removing and re-adding at packIndex leaves the order unchanged, so the list sent below
        // equals the current selection.
        activePacks.add(packIndex, targetPack);

        server.m_129861_(activePacks);
    }

    /**
     * This nested subscriber registers both commands on the Forge bus each time
     * RegisterCommandsEvent fires.
     */
    @Mod.EventBusSubscriber(modid = "lazy_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public class CommandRegistry {
        @SubscribeEvent
        public static void onServerStarting(RegisterCommandsEvent event) {
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

            registerReloadConfig(dispatcher);
            registerReloadMod(dispatcher);
        }
    }
}
