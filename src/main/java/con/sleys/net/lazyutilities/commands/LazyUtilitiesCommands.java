/*
 * Builds the lazy-utilities command tree when Forge fires RegisterCommandsEvent and routes its
 * leaves to two handlers. The tag check leaf lists the caller's persistent data. Each gamerules
 * and engine leaf takes a boolean and calls executeBooleanCommand with a setter for one static
 * flag in ElementsModVariables or EpicFightUtilitiesVariables, plus a guard that may refuse it.
 * That handler checks the caller's rights through LazyUtilitiesCommandsAutority, applies the value
 * and reports back in chat.
 */
package con.sleys.net.lazyutilities.commands;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.context.CommandContext;

import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;

import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lazy_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LazyUtilitiesCommands {

    /**
     * The § sequences are Minecraft formatting codes that colour the chat text after them.
     */
    private static final String MODIFY_AUTHORITY_MESSAGE = "§bThe authority has been modified";
    private static final String RULES_CHANGED_MESSAGE = "§bThe rules of the game have changed";
    /**
     * The %s receives the commandName passed to executeBooleanCommand, e.g. 'Environment'.
     */
    private static final String AUTO_SET_MESSAGE = "§eThe command failed because '%s' is set to auto";
    /**
     * Names in this set get the authority message; the other names used in the tree,
     * DepuratedReactions and ParticlePoseEngine, get the rules message instead.
     */
    private static final Set<String> AUTHORITY_COMMANDS = Set.of("ReactionsAuto", "EnvironmentAuto", "Environment", "Reactions");

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // The Environment and Reactions leaves are guarded by the negated EnvironmentAuto and
        // ReactionsAuto flags, so they are refused while those flags are true; every other leaf's
        // guard is always true. Each bool argument is named value, which executeBooleanCommand
        // reads back by that name. For example, /lazy-utilities gamerules elements
        // insolatedReactionsMatrix true sets insolatedReactionsMatrix.
        event.getDispatcher().register(
                Commands.m_82127_("lazy-utilities")
                        .then(Commands.m_82127_("global")
                                .then(Commands.m_82127_("tag")
                                        .then(Commands.m_82127_("check")
                                                .executes(LazyUtilitiesCommands::executeTagChecker))))
                        .then(Commands.m_82127_("gamerules")
                                        .then(Commands.m_82127_("elements")
                                                .then(Commands.m_82127_("insolatedEnvironmentFromElements")
                                                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                                                .executes(arguments -> executeBooleanCommand(arguments, "Environment",
                                                                        value -> ElementsModVariables.insolatedEnvironmentFromElements = value,
                                                                        value -> !ElementsModVariables.EnvironmentAuto))))
                                                .then(Commands.m_82127_("insolatedReactionsMatrix")
                                                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                                                .executes(arguments -> executeBooleanCommand(arguments, "Reactions",
                                                                        value -> ElementsModVariables.insolatedReactionsMatrix = value,
                                                                        value -> !ElementsModVariables.ReactionsAuto))))
                                                .then(Commands.m_82127_("giveMeReactionsDepurated")
                                                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                                                .executes(arguments -> executeBooleanCommand(arguments, "DepuratedReactions",
                                                                        value -> ElementsModVariables.DepuratedReactions = value, value -> true))))))
                        .then(Commands.m_82127_("engine")
                                .then(Commands.m_82127_("elements")
                                        .then(Commands.m_82127_("auto-environment")
                                                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                                        .executes(arguments -> executeBooleanCommand(arguments, "EnvironmentAuto",
                                                                value -> ElementsModVariables.EnvironmentAuto = value, value -> true))))
                                        .then(Commands.m_82127_("auto-reactions")
                                                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                                        .executes(arguments -> executeBooleanCommand(arguments, "ReactionsAuto",
                                                                value -> ElementsModVariables.ReactionsAuto = value, value -> true)))))
                                .then(Commands.m_82127_("epicfight-utilities")
                                        .then(Commands.m_82127_("weapons-particles")
                                                .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                                        .executes(arguments -> executeBooleanCommand(arguments, "ParticlePoseEngine",
                                                                value -> EpicFightUtilitiesVariables.ParticlePoseEngine = value, value -> true))))))
        );
    }

    /**
     * This is the shared body of every boolean leaf: commandName labels the messages and picks the
     * message set, setter stores the value, and condition decides whether it may be stored.
     */
    private static int executeBooleanCommand(CommandContext<CommandSourceStack> context,
                                             String commandName,
                                             Consumer<Boolean> setter,
                                             Function<Boolean, Boolean> condition) {
        // The argument name must match the argument node declared in registerCommand.
        boolean value = BoolArgumentType.getBool(context, "value");
        CommandSourceStack source = context.getSource();
        // A source without a Player entity, such as the server console, leaves entity null, so
        // nothing is set or reported.
        Player entity = source.m_81373_() instanceof Player ? (Player) source.m_81373_() : null;

        // Either check is enough on its own. A player who fails both gets no message at all.
        if (entity != null && (LazyUtilitiesCommandsAutority.isExecutable(entity) || LazyUtilitiesCommandsAutority.isExecutableMultiplayer(entity))) {

            // The condition receives the new value, but the guards registered above ignore it. For
            // example, with ReactionsAuto true, insolatedReactionsMatrix false fails the guard,
            // nothing is set, and the player reads that 'Reactions' is set to auto.
            if (condition.apply(value)) {
                setter.accept(value);
                if (AUTHORITY_COMMANDS.contains(commandName)) {
                    entity.m_5661_(Component.m_237113_(MODIFY_AUTHORITY_MESSAGE), false);
                    // For example, auto-reactions true prints the authority line, then "The
                    // ReactionsAuto has been enabled." with the last word in green.
                    entity.m_5661_(Component.m_237113_("The " + commandName + " has been " + (value ? "§aenabled" : "§cdisabled") + "."), false);
                } else {
                    entity.m_5661_(Component.m_237113_(RULES_CHANGED_MESSAGE), false);
                    entity.m_5661_(Component.m_237113_("The " + commandName + " has been " + (value ? "§aenabled" : "§cdisabled") + "."), false);
                }
            } else {
                entity.m_5661_(Component.m_237113_(String.format(AUTO_SET_MESSAGE, commandName)), false);
            }
        }
        // This returns 1 on every path, including denial and refusal, so Brigadier counts each run
        // as a success.
        return 1;
    }

    /**
     * Lists every key of the executing player's Forge persistent data tag with its value, one chat
     * line per key, or a grey placeholder when the tag is empty; non-player sources get no output.
     */
    public static int executeTagChecker(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        Player entity = source.m_81373_() instanceof Player ? (Player) source.m_81373_() : null;

        if (entity != null) {
            CompoundTag tag = entity.getPersistentData();
            Set<String> keys = tag.m_128431_();

            entity.m_5661_(Component.m_237113_("§aYour Tags conditions:"), false);

            if (keys.isEmpty()) {
                entity.m_5661_(Component.m_237113_("§7(No tags found)"), false);
            } else {
                for (String key: keys) {
                    entity.m_5661_(
                            Component.m_237113_("§b" + key + "§f: " + tag.m_128423_(key)),
                            false
                    );
                }
            }
        }
        return 1;
    }
}
