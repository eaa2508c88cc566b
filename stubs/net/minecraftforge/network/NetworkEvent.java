// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (host class): the context a message handler gets.
// The stand-in host runs client and server on one thread, so enqueued work runs at once.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event
{
    public static class Context
    {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender)
        {
            this.sender = sender;
        }

        public ServerPlayer getSender() { return sender; }

        /**
         * Runs on the calling thread at once; Forge queues work for the main thread.
         */
        public void enqueueWork(Runnable work) { work.run(); }

        /**
         * Ignored here; Forge records the flag.
         */
        public void setPacketHandled(boolean handled) { }
    }
}
