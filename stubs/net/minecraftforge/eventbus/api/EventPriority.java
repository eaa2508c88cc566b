// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority (host enum): HIGHEST runs first.
package net.minecraftforge.eventbus.api;

/**
 * Forge also has HIGH and LOW; this stub lacks them.
 */
public enum EventPriority { HIGHEST, NORMAL, LOWEST }
