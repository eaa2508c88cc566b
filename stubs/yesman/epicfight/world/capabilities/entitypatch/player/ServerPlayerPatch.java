// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch (host class).
package yesman.epicfight.world.capabilities.entitypatch.player;

import net.minecraft.server.level.ServerPlayer;

public class ServerPlayerPatch extends PlayerPatch<ServerPlayer>
{
    public ServerPlayerPatch(ServerPlayer original)
    {
        super(original);
    }
}
