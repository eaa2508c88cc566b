// Stand-in for Forge's net.minecraftforge.client.event.ClientPlayerNetworkEvent (host class): the client player
// joining a world (LoggingIn).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event
{
    /**
     * Carries no player or connection, unlike Forge's.
     */
    public static class LoggingIn extends ClientPlayerNetworkEvent
    {
    }
}
