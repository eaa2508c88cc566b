// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (host class): the context a message handler gets.
// The stand-in host runs client and server on one thread, so enqueued work runs at once.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event
{
    public static class Context
    {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender)
        {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        public ServerPlayer getSender() { return sender; }

        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }

        public boolean getPacketHandled() { return packetHandled; }
    }
}
