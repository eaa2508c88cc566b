// Stand-in for Minecraft's com.mojang.blaze3d.platform.Lighting (host class): remembers which light setup is active.
package com.mojang.blaze3d.platform;

public class Lighting
{
    public static String current = "3d_items";

    /** setupForEntityInInventory */
    public static void m_166384_() { current = "entity_in_inventory"; }

    /** setupFor3DItems */
    public static void m_84931_() { current = "3d_items"; }
}
