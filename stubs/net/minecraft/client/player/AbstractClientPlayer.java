// Stand-in for Minecraft's net.minecraft.client.player.AbstractClientPlayer (host class): a player on the client side.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player
{
    /** clientLevel */
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level)
    {
        super(level);
        this.f_108545_ = level;
    }
}
