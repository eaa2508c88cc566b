// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (host enum).
package net.minecraftforge.network;

/**
 * Only play directions; Forge also has login ones.
 */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
