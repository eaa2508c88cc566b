// Stand-in for Minecraft's net.minecraft.core.Direction (host enum): the side a capability is asked from.
package net.minecraft.core;

/**
 * Empty here; the game's enum has six sides.
 */
public enum Direction
{
}
