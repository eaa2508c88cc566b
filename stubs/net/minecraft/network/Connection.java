// Stand-in for Minecraft's net.minecraft.network.Connection (host class): the link between a server player and its
// client. An integrated client is attached to its connection; on a dedicated server no client code runs.
package net.minecraft.network;

import net.minecraft.server.level.ServerPlayer;

public class Connection
{
    /** The connection of the client running in this process, if any. */
    public static Connection clientConnection;

    private final ServerPlayer player;
    private final boolean clientAttached;

    public Connection(ServerPlayer player, boolean clientAttached)
    {
        this.player = player;
        this.clientAttached = clientAttached;
    }

    public ServerPlayer player() { return player; }

    public boolean clientAttached() { return clientAttached; }
}
