/*
 * Registers dedicated-server commands under lazy-utilities epicfight-utilities that wipe the Epic
 * Fight cache and the lazy_datapacks data folder or run the server addon loader.
 * registerServerCommands maps each leaf to an action and a target string.
 * runEpicFightServerCommand turns these into folder deletions through deleteDirectory and into
 * loader runs. All feedback goes to the log rather than to a player, and execution is refused for
 * any source that has an entity.
 */
package con.sleys.net.epicfightutilities.commands;

import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.flowcontrol.AddonLoaderFlowServerDepurated;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registered only with Dist.DEDICATED_SERVER, so integrated single-player servers never get these
 * commands.
 */
@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.DEDICATED_SERVER)
public class EpicFightUtilitiesServerCommands {

    public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

    @SubscribeEvent
    public static void registerServerCommands(RegisterCommandsEvent event) {
        // Builds two branches: clear-server with cache-server, datapacks and both, and
        // addons-server with list, rebuild and build. The cache-server literal maps to the target
        // string "cache", which is what the switch below matches.
        event.getDispatcher().register(
            Commands.m_82127_("lazy-utilities")
                .then(Commands.m_82127_("epicfight-utilities")

                    // Comandos de limpieza
                    .then(Commands.m_82127_("clear-server")
                    .then(Commands.m_82127_("cache-server")
                    .executes(context -> runEpicFightServerCommand(context, "clear", "cache")))
                    .then(Commands.m_82127_("datapacks")
                    .executes(context -> runEpicFightServerCommand(context, "clear", "datapacks")))
                    .then(Commands.m_82127_("both")
                    .executes(context -> runEpicFightServerCommand(context, "clear", "both"))))

                    // Comandos de addons
                    .then(Commands.m_82127_("addons-server")
                    .then(Commands.m_82127_("list")
                    .executes(context -> runEpicFightServerCommand(context, "addons", "list")))
                    .then(Commands.m_82127_("rebuild")
                    .executes(context -> runEpicFightServerCommand(context, "addons", "rebuild")))
                    .then(Commands.m_82127_("build")
                    .executes(context -> runEpicFightServerCommand(context, "addons", "build"))))
                )
        );
    }

    /**
     * Returns 0 only when the source has an entity. Otherwise it returns 1, even if a deletion
     * threw, since the IOException is logged and not rethrown.
     */
    private static int runEpicFightServerCommand(CommandContext<CommandSourceStack> context, String action, String target) {
        CommandSourceStack source = context.getSource();

        // Validar si el comando fue ejecutado por una entidad (prohibido)
        if (source.m_81373_() != null) {
            // The § colour codes end up inside the log text, because this method writes all
            // feedback only to the logger.
            LOGGER.info("§cEste comando solo puede ser ejecutado desde la consola del servidor.");
            return 0;
        }

        try {
            switch (action) {
                case "clear" -> {
                    switch (target) {
                        case "cache" -> {
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            LOGGER.info("§aCache cleared successfully!");
                        }
                        case "datapacks" -> {
                            // Removes the whole data folder that ServerCleanUp.executeDataCleanup
                            // lists, not just the mod ids it would prune.
                            deleteDirectory(Paths.get("lazy_datapacks/data"));
                            LOGGER.info("§aDatapacks cleared successfully!");
                        }
                        case "both" -> {
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            deleteDirectory(Paths.get("lazy_datapacks/data"));
                            LOGGER.info("Both cache and datapacks cleared successfully!");
                        }
                        default -> LOGGER.info("§cUnknown action: " + target);
                    }
                }
                case "addons" -> {
                    switch (target) {
                        case "list" -> LOGGER.info("List of Loaded Addons: " + "§b" + EpicFightUtilitiesVariables.Addons_Loader);
                        // Unlike the client rebuild, this checks no config option: it always
                        // deletes both the cache and lazy_datapacks/data before running the
                        // loader.
                        case "rebuild" -> {
                            LOGGER.info("Clearing all data...");
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            deleteDirectory(Paths.get("lazy_datapacks/data"));
                            LOGGER.info("Done...");
                            LOGGER.info("Re-initializing constructors...");
                            // Passes null as the second argument, since this path has no player to
                            // hand over.
                            AddonLoaderFlowServerDepurated.executeLoader(context, null);
                        }
                        case "build" -> {
                            LOGGER.info("Initializing constructors...");
                            AddonLoaderFlowServerDepurated.executeLoader(context, null);
                        }
                        default -> LOGGER.info("Unknown function: " + target);
                    }
                }
            }
        } catch (IOException e) {
            // Only the exception message is logged, so the stack trace is lost here.
            LOGGER.error("[Epic Fight - Utilities / Server Commands] Error: " + e.getMessage());
        }
        return 1;
    }


    /**
     * The comparator p2.compareTo(p1) is reverse natural order, so deeper paths come before their
     * parents and each folder is emptied before its own delete. Per-file failures are logged and
     * skipped, and only a failure to start the walk propagates.
     */
    private static void deleteDirectory(Path directory) throws IOException {
        if (Files.exists(directory)) {
            Files.walk(directory)
                    .sorted((p1, p2) -> p2.compareTo(p1)) // Sort in reverse order to delete files before directories
                    .forEach(path -> {
                        try {
                            Files.delete(path);
                        } catch (IOException e) {
                            LOGGER.error( "[Epic Fight - Utilities / Server Commands] Failed to delete: " + path + " | Error: " + e.getMessage());
                        }
                    });
        }
    }
}
