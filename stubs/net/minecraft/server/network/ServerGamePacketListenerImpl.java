// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (host class): a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;

public class ServerGamePacketListenerImpl
{
    public final Connection f_9742_;

    public ServerGamePacketListenerImpl(Connection connection)
    {
        this.f_9742_ = connection;
    }
}
