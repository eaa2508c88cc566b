/*
 * Adds two server commands under the lazy-utilities global source prefix, each gated by
 * src.m_6761_(2). The first makes two calls on the server's m_6846_() object and confirms in chat.
 * The second takes a mod ID and has reloadModResources reload the server's packs when any pack ID
 * matches it. Both registration methods build the same prefix, so they depend on the dispatcher
 * merging the shared literal nodes.
 */
package con.sleys.net.addonloader;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EarlySetupConfig {
    /**
     * Logs under the AddonLoaderMod logger name, so this class's output appears alongside the main
     * mod's log lines.
     */
    public static final Logger LOGGER = LogManager.getLogger(AddonLoaderMod.class);
    private static final Path OPTIONS_FILE = Paths.get("options.txt");
    private static final String RESOURCE_PACK_KEY = "resourcePacks";
    private static final String TARGET_PACK = "file/Lazy Utilities";

    /**
     * Registers the "/reload-config" command, which saves the player list and reloads its resources.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void registerReloadConfig(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The full path is lazy-utilities global source /reload-config, and the last literal
        // includes the slash, so the slash is typed as part of that token.
        dispatcher.register(Commands.m_82127_("lazy-utilities")
                .then(Commands.m_82127_("global")
                        .then(Commands.m_82127_("source")
                                .then(Commands.m_82127_("/reload-config").requires(src -> src.m_6761_(2))
                                        .executes(ctx -> {
                                            MinecraftServer server = ctx.getSource().m_81377_();
                                            server.m_6846_().m_11302_();
                                            server.m_6846_().m_11315_();
                                            ctx.getSource().m_288197_(() -> Component.m_237113_("Configurations have been reloaded!"), true);
                                            // Brigadier treats the returned int as the command's
                                            // result count, and 1 marks one successful run.
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }

    /**
     * Registers the "/reload" command to reload a specific mod's resources.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void registerReloadMod(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("lazy-utilities")
                .then(Commands.m_82127_("global")
                        .then(Commands.m_82127_("source")
                                .then(Commands.m_82127_("/reload").requires(src -> src.m_6761_(2))
                                        .then(Commands.m_82129_("modid", StringArgumentType.string())
                                                .executes(ctx -> {
                                                    String modid = StringArgumentType.getString(ctx, "modid");
                                                    reloadModResources(ctx.getSource().m_81377_(), modid);
                                                    // This message is sent whether or not a pack
                                                    // matched; only the log shows which case happened.
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Trying to reload mod resources: " + modid), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Reloads the server resources with the selected packs when a selected pack's id contains the given mod ID.
     *
     * @param server The Minecraft server instance.
     * @param modid  The mod ID to reload.
     */
    private static void reloadModResources(MinecraftServer server, String modid) {
        PackRepository packRepository = server.m_129891_();
        // The list is used only to test whether anything matched, because the reload below passes
        // the repository's own list rather than these matches.
        List<String> packsToReload = new ArrayList<>();

        for (Pack pack : packRepository.m_10524_()) {
            // This is a case-sensitive substring test, so modid epic matches an ID such as
            // file/epicfight_pack, and an empty modid matches every pack, triggering a reload
            // whenever the collection is non-empty.
            if (pack.m_10446_().contains(modid)) { // Identifica el pack asociado con el mod
                packsToReload.add(pack.m_10446_());
            }
        }

        if (!packsToReload.isEmpty()) {
            server.m_129861_(packRepository.m_10523_());
            LOGGER.info("Recursos del mod " + modid + " recargados.");
        } else {
            LOGGER.warn("No se encontró el mod " + modid + " en los recursos activos.");
        }
    }
}
