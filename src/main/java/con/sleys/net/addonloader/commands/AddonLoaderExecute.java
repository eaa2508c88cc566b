/*
 * Handles the clear and addons subcommands for a command sent by a player. Each handler takes the
 * source's entity and goes on only if it is a Player that
 * AllowExecutionCommands.isExecutableMultiplayer accepts; then it switches on the action word.
 * Clearing removes mods/Lazy Utilities/.epicfight and resourcepacks/Lazy Utilities through
 * deleteDirectory, and building calls AddonLoaderFlowDepurated.executeLoader. Every outcome is
 * reported as a Component passed to entity.m_5661_.
 */
package con.sleys.net.addonloader.commands;

import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.addonloader.AddonLoaderMod;
import con.sleys.net.addonloader.flowcontrol.AddonLoaderFlowDepurated;
import con.sleys.net.addonloader.network.AddonsLoaderModVariables;
import con.sleys.net.main.AllowExecutionCommands;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddonLoaderExecute {
    /**
     * The logger is keyed to AddonLoaderMod, so these messages share that class's log category.
     */
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);

    /* ----> [ EPIC FIGHT UTILITIES COMMAND ] <---- */

    public static int runEpicFightCommand(CommandContext<CommandSourceStack> context, String clear, String action) {
        CommandSourceStack source = context.getSource();
        // A source whose entity is not a Player ends up null, and the handler then does nothing
        // but return 1.
        Player entity = source.m_81373_() instanceof Player ? (Player) source.m_81373_() : null;

        if (entity != null) {
            // When this check fails, the player gets the refusal message and nothing is deleted.
            if (AllowExecutionCommands.isExecutableMultiplayer(entity)) {
                try {
                    switch (action) {
                        case "cache":
                            // Both paths are relative, so they resolve against the working
                            // directory of the game process.
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            entity.m_5661_(Component.m_237113_("§aCache cleared successfully!"), false);
                            break;
                        case "resourcepack":
                            deleteDirectory(Paths.get("resourcepacks/Lazy Utilities"));
                            entity.m_5661_(Component.m_237113_("§aResourcepack cleared successfully!"), false);
                            break;
                        case "both":
                            // The cache goes first; if its delete throws, the resourcepack folder
                            // is left untouched.
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            deleteDirectory(Paths.get("resourcepacks/Lazy Utilities"));
                            entity.m_5661_(Component.m_237113_("§aBoth cache and resourcepack cleared successfully!"), false);
                            break;
                        default:
                            entity.m_5661_(Component.m_237113_("§cUnknown action: " + action), false);
                            break;
                    }
                } catch (IOException e) {
                    // Only an IOException from opening the walk reaches here. A single file that
                    // cannot be deleted is logged inside deleteDirectory, and the success message
                    // is still sent.
                    entity.m_5661_(Component.m_237113_("§cError occurred while clearing: " + e.getMessage()), false);
                    e.printStackTrace();
                }
            } else {
                entity.m_5661_(Component.m_237113_("§cThe command has failed: The command cannot be cast in multiplayer environments or with more than 1 player"), false);
            }
        }
        // Returns 1 on every path, including refusals, unknown actions and errors.
        return 1;
    }

    /* ----> [ EPIC FIGHT COMPLEMENTS COMMAND ] */

    public static int runEpicFightAddonsCommand(CommandContext<CommandSourceStack> context, String addons, String action) {
        CommandSourceStack source = context.getSource();
        Player entity = source.m_81373_() instanceof Player ? (Player) source.m_81373_() : null;

        if (entity != null) {
            if (AllowExecutionCommands.isExecutableMultiplayer(entity)) {
                try {
                    switch (action) {
                        case "list":
                            // Lista todos los complementos cargados
                            entity.m_5661_(Component.m_237113_("§aList of Loaded Addons: §b" + AddonsLoaderModVariables.Addons_Loader), false);
                            break;
                        case "rebuild":
                            // Rebuildear los complementos
                            entity.m_5661_(Component.m_237113_("§bClearing all data..."), false);
                            // These are the same two folders as clear both. They are emptied
                            // before the loader runs, so it rebuilds from nothing.
                            deleteDirectory(Paths.get("mods/Lazy Utilities/.epicfight"));
                            deleteDirectory(Paths.get("resourcepacks/Lazy Utilities"));
                            entity.m_5661_(Component.m_237113_("§aDone..."), false);
                            entity.m_5661_(Component.m_237113_("§aRe-initializing constructors..."), false);
                            AddonLoaderFlowDepurated.executeLoader(context, entity);
                            break;
                        case "build":
                            // Construir
                            entity.m_5661_(Component.m_237113_("§aInitializing constructors..."), false);
                            AddonLoaderFlowDepurated.executeLoader(context, entity);
                            break;
                        default:
                            entity.m_5661_(Component.m_237113_("§cUnknown function: " + action), false);
                            break;
                    }
                } catch (Exception e) {
                    entity.m_5661_(Component.m_237113_("§cError trying to address Addons: " + e.getMessage()), false);
                    e.printStackTrace();
                }
            } else {
                entity.m_5661_(Component.m_237113_("§cThe command has failed: The command cannot be cast in multiplayer environments or with more than 1 player"), false);
            }
        }
        return 1;
    }

    /**
     * A missing directory is a no-op. Files.walk yields the directory and everything under it. A
     * parent path is a prefix of its child and compares lower, so the reversed sort puts every
     * child before its parent. For example, a, a/b and a/b/c.json are deleted as a/b/c.json, a/b,
     * a.
     */
    private static void deleteDirectory(Path directory) throws IOException {
        if (Files.exists(directory)) {
            try (Stream<Path> walk = Files.walk(directory)) {
                walk.sorted((path1, path2) -> path2.compareTo(path1)) // To delete files before directories
                        .forEach(path -> {
                            try {
                                // A failed delete is logged and the walk goes on; the parent
                                // folders then stay non-empty and fail too, and those failures are
                                // also only logged.
                                Files.delete(path);
                            } catch (IOException e) {
                                LOGGER.error("[Epic Fight - Utilities / Commands] Fallo al eliminar la carpeta: " + path + " | Error: " + e.getMessage());
                            }
                        });
            }
        }
    }
}
