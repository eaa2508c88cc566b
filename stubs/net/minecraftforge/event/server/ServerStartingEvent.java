// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent (host class, game bus).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event gives the server through getServer(); this stub has none.
 */
public class ServerStartingEvent extends Event
{
}
