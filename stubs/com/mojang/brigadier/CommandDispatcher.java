// Stand-in for Mojang's com.mojang.brigadier.CommandDispatcher (host class): registers command trees and parses and
// runs a line against them. Nodes whose requirement the source fails are invisible to it.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

public class CommandDispatcher<S>
{
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command)
    {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() { return root; }

    private record Match<S>(Command<S> command, Map<String, Object> arguments) {}

    public int execute(String input, S source) throws CommandSyntaxException
    {
        StringReader reader = new StringReader(input);
        CommandSyntaxException[] firstError = new CommandSyntaxException[1];
        Match<S> match = parse(root, reader, source, new HashMap<>(), firstError);
        if (match == null)
        {
            if (firstError[0] != null) throw firstError[0];
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, input.length());
        }
        return match.command().run(new CommandContext<>(source, match.arguments()));
    }

    private Match<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments, CommandSyntaxException[] firstError)
    {
        int start = reader.getCursor();
        for (CommandNode<S> child : node.getChildren())
        {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> args = new HashMap<>(arguments);
            try
            {
                // Children are tried in insertion order and the first complete match wins;
                // Brigadier instead tries only a literal that matches the next word, skipping its
                // argument siblings, and otherwise all argument children, then picks the best of
                // the resulting parses.
                if (child instanceof LiteralCommandNode<S> literal)
                {
                    String word = reader.getRemaining().split(" ", 2)[0];
                    if (!word.equals(literal.getLiteral())) continue;
                    reader.setCursor(start + word.length());
                } else if (child instanceof ArgumentCommandNode<S, ?> argument)
                {
                    args.put(argument.getName(), argument.getType().parse(reader));
                }
                if (reader.canRead() && reader.peek() != ' ')
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
            } catch (CommandSyntaxException e)
            {
                // When exactly one node fails, Brigadier rethrows that node's own exception; this
                // stub always wraps the first one under this fixed message.
                if (firstError[0] == null) firstError[0] = new CommandSyntaxException("Incorrect argument for command", e.getInput(), e.getCursor());
                continue;
            }
            if (!reader.canRead())
            {
                if (child.getCommand() != null) return new Match<>(child.getCommand(), args);
                continue;
            }
            reader.skip();
            Match<S> deeper = parse(child, reader, source, args, firstError);
            if (deeper != null) return deeper;
        }
        reader.setCursor(start);
        return null;
    }
}
