// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarratedElementType (host enum).
package net.minecraft.client.gui.narration;

/**
 * Minecraft also has POSITION, HINT and USAGE.
 */
public enum NarratedElementType { TITLE }
