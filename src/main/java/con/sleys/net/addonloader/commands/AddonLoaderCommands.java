/*
 * Registers one command tree on the Forge bus when the command dispatcher is built, and routes
 * each leaf to AddonLoaderExecute. The tree starts at lazy-utilities, then epicfight-utilities.
 * Under that comes either clear, with cache, resourcepack or both, or addons, with list, rebuild
 * or build. Each leaf passes its command context and the two words that led to it, and returns
 * whatever the handler returns.
 */
package con.sleys.net.addonloader.commands;

import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge finds the static handler below through this annotation; it listens on the FORGE bus
 * because RegisterCommandsEvent is posted there, not on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddonLoaderCommands {

    /* -----> Register All Commands <----- */
    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("lazy-utilities")
                        .then(Commands.m_82127_("epicfight-utilities")
                        .then(Commands.m_82127_("clear")
                                    .then(Commands.m_82127_("cache").executes(arguments -> {
                                        // The word "clear" is passed along, but
                                        // runEpicFightCommand picks what to delete only from the
                                        // last word.
                                        return AddonLoaderExecute.runEpicFightCommand(arguments, "clear", "cache");
                                    }))
                                    .then(Commands.m_82127_("resourcepack").executes(arguments -> {
                                        return AddonLoaderExecute.runEpicFightCommand(arguments, "clear", "resourcepack");
                                    }))
                                    .then(Commands.m_82127_("both").executes(arguments -> {
                                        return AddonLoaderExecute.runEpicFightCommand(arguments, "clear", "both");
                                    }))
                            )
                            .then(Commands.m_82127_("addons")
                                    .then(Commands.m_82127_("list").executes(arguments -> {
                                        // In the same way, "addons" is carried along while the
                                        // handler switches on list, rebuild or build.
                                        return AddonLoaderExecute.runEpicFightAddonsCommand(arguments, "addons", "list");
                                    }))
                                    .then(Commands.m_82127_("rebuild").executes(arguments -> {
                                        return AddonLoaderExecute.runEpicFightAddonsCommand(arguments, "addons", "rebuild");
                                    }))
                                    .then(Commands.m_82127_("build").executes(arguments -> {
                                        return AddonLoaderExecute.runEpicFightAddonsCommand(arguments, "addons", "build");
                                    }))
                            )
                        )
        );
    }

}
