// Stand-in for Minecraft's net.minecraft.world.InteractionHand (host enum).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
