// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (host class): a player on the server, with its
// connection and permission level.
package net.minecraft.server.level;

import net.minecraft.network.Connection;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player
{
    public ServerGamePacketListenerImpl f_8906_;
    private int permissionLevel;

    public ServerPlayer(ServerLevel level)
    {
        super(level);
    }

    public void connect(boolean clientAttached)
    {
        f_8906_ = new ServerGamePacketListenerImpl(new Connection(this, clientAttached));
    }

    public ServerLevel m_284548_() { return (ServerLevel) level; }

    public int permissionLevel() { return permissionLevel; }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }
}
