// Stand-in for Minecraft's net.minecraft.commands.Commands (host class): builder helpers and a dispatcher that runs a
// line, reporting syntax errors and failures to the source as the host does.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;

public class Commands
{
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name)
    {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type)
    {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_()
    {
        return dispatcher;
    }

    /** Runs a command line (with or without its leading slash); answers the command's result, 0 on failure. */
    public int m_230957_(CommandSourceStack source, String command)
    {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try
        {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e)
        {
            // Only the message is reported; the game also shows the line up to where the error
            // lies.
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e)
        {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }
}
