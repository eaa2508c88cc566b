/*
 * Registers client-side commands under lazy-utilities epicfight-utilities that wipe the generated
 * Epic Fight cache and resource pack folders or run the client addon loader. The Forge bus calls
 * registerClientCommands, and each leaf hands an action and a target string to
 * runEpicFightClientCommand. That method deletes whole folders through deleteDirectory and reports
 * back through the local player. The folders are the parents of those CacheCleanUp and
 * ClientCleanUp prune by mod id, so clearing removes every mod's output rather than only the
 * unmatched ones.
 */
package con.sleys.net.epicfightutilities.commands;

import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.flowcontrol.AddonLoaderFlowClientDepurated;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Subscribed on the FORGE bus with Dist.CLIENT, so the command tree is registered only in the
 * client's own dispatcher.
 */
@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EpicFightUtilitiesClientCommands {

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        // Builds two branches: clear-client with cache, resourcepack and both, and addons-client
        // with list, rebuild and build. Each leaf maps to an (action, target) pair; for example,
        // lazy-utilities epicfight-utilities clear-client both becomes ("clear", "both").
        event.getDispatcher().register(
            Commands.m_82127_("lazy-utilities")
                .then(Commands.m_82127_("epicfight-utilities")

                    // Comandos de limpieza
                    .then(Commands.m_82127_("clear-client")
                        .then(Commands.m_82127_("cache")
                            .executes(ctx -> runEpicFightClientCommand(ctx, "clear", "cache")))
                        .then(Commands.m_82127_("resourcepack")
                            .executes(ctx -> runEpicFightClientCommand(ctx, "clear", "resourcepack")))
                        .then(Commands.m_82127_("both")
                            .executes(ctx -> runEpicFightClientCommand(ctx, "clear", "both")))
                    )

                    // Comandos de addons
                    .then(Commands.m_82127_("addons-client")
                        .then(Commands.m_82127_("list")
                            .executes(ctx -> runEpicFightClientCommand(ctx, "addons", "list")))
                        .then(Commands.m_82127_("rebuild")
                            .executes(ctx -> runEpicFightClientCommand(ctx, "addons", "rebuild")))
                        .then(Commands.m_82127_("build")
                            .executes(ctx -> runEpicFightClientCommand(ctx, "addons", "build")))
                    )
                )
        );
    }


    /**
     * Returns 0 only when there is no local player. Every other path returns 1, including a failed
     * deletion, because the IOException is caught and reported rather than rethrown.
     */
    private static int runEpicFightClientCommand(CommandContext<CommandSourceStack> context, String action, String target) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        // Validar si el jugador existe
        if (player == null) {
            // With no player there is nowhere to send feedback, so nothing is deleted.
            return 0;
        }

        try {
            switch (action) {
                case "clear" -> {
                    switch (target) {
                        case "cache" -> {
                            // Deletes the whole .epicfight folder, which holds the biped folder
                            // that CacheCleanUp prunes per mod id.
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            player.m_5661_(Component.m_237113_("Cache cleared successfully!"), false);
                        }
                        case "resourcepack" -> {
                            deleteDirectory(Paths.get("resourcepacks/Lazy Utilities"));
                            player.m_5661_(Component.m_237113_("Resourcepack cleared successfully!"), false);
                        }
                        case "both" -> {
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            deleteDirectory(Paths.get("resourcepacks/Lazy Utilities"));
                            player.m_5661_(Component.m_237113_("Cache and resourcepack cleared successfully!"), false);
                        }
                    }
                    // Sent after any clear target, including one that matched no case above,
                    // because the inner switch has no default.
                    player.m_5661_(Component.m_237113_("Action: " + target), false);
                }

                case "addons" -> {
                    switch (target) {
                        // The text is built by string concatenation, so the toString form of
                        // Addons_Loader decides what is listed.
                        case "list" -> player.m_5661_(Component.m_237113_("List of Loaded Addons: " + EpicFightUtilitiesVariables.Addons_Loader), false);
                        case "rebuild" -> {
                            player.m_5661_(Component.m_237113_("Clearing all data..."), false);
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            // Picks the same assets location that ClientCleanUp switches to when
                            // the replace-resourcepack option is on. This means rebuild clears
                            // whichever folder the cleanup would read.
                            if (LazyUtilitiesConfigFile.isReplaceResourcepack()) {
                                deleteDirectory(Paths.get("lazy_resourcepacks/assets"));
                            } else {
                                deleteDirectory(Paths.get("resourcepacks/Lazy Utilities"));
                            }
                            player.m_5661_(Component.m_237113_("Rebuilding constructors..."), false);
                            // Runs only after the deletions, so the loader starts from empty
                            // output folders; the player is passed along with the command context.
                            AddonLoaderFlowClientDepurated.executeLoader(context, player);
                        }
                        case "build" -> {
                            player.m_5661_(Component.m_237113_("Building constructors..."), false);
                            AddonLoaderFlowClientDepurated.executeLoader(context, player);
                        }
                    }
                    player.m_5661_(Component.m_237113_("Function: " + target), false);
                }
            }
        } catch (IOException e) {
            player.m_5661_(Component.m_237113_("Error occurred: " + e.getMessage()), false);
            LOGGER.error("[Epic Fight - Utilities / Client Commands] Error: ", e);
        }
        return 1;
    }


    /**
     * Deletes bottom-up: reverse path order puts x/a/f.txt before x/a before x, so each folder is
     * empty by the time its own delete runs. A failed single delete is logged and skipped, so only
     * a failure to start the walk reaches the caller. A missing directory is a no-op.
     */
    public static void deleteDirectory(Path directory) throws IOException {
        if (Files.exists(directory)) {
            Files.walk(directory)
                    .sorted(Comparator.reverseOrder())
                    .forEach(path -> {
                        try {
                            Files.delete(path);
                        } catch (IOException e) {
                            LOGGER.error("Failed to delete " + path, e);
                        }
                    });
        }
    }


    /**
     * Performs the same bottom-up deletion as deleteDirectory, but a failure to walk the tree is
     * logged here, so callers never receive an IOException.
     */
    public static void deleteDirectoryTwo(Path directory) {
        if (Files.exists(directory)) {
            try {
                Files.walk(directory)
                        .sorted(Comparator.reverseOrder())
                        .forEach(path -> {
                            try {
                                Files.delete(path);
                            } catch (IOException e) {
                                LOGGER.error("Failed to delete " + path, e);
                            }
                        });
            } catch (IOException e) {
                LOGGER.error("Failed to walk directory " + directory, e);
            }
        }
    }


}
