// Stand-in for Mojang's com.mojang.brigadier.tree.CommandNode (host class): a node with children, a requirement
// and an optional command.
package com.mojang.brigadier.tree;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;

public abstract class CommandNode<S>
{
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement)
    {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    public Collection<CommandNode<S>> getChildren() { return children.values(); }

    public CommandNode<S> getChild(String name) { return children.get(name); }

    /**
     * Brigadier throws when a root node is added as a child, while this stub accepts one.
     */
    public void addChild(CommandNode<S> node)
    {
        CommandNode<S> child = children.get(node.getName());
        if (child == null)
        {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null) child.command = node.getCommand();
        for (CommandNode<S> grandchild : node.getChildren()) child.addChild(grandchild);
    }
}
