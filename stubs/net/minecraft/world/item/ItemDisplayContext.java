// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (host enum).
package net.minecraft.world.item;

/**
 * Only FIXED; Minecraft has more.
 */
public enum ItemDisplayContext { FIXED }
