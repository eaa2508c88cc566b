// Stand-in for Mojang's com.mojang.brigadier.tree.RootCommandNode (host class).
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S>
{
    public RootCommandNode()
    {
        super(null, s -> true);
    }

    @Override
    public String getName() { return ""; }
}
