// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window (host class): an 854x480 window at gui scale 2.
package com.mojang.blaze3d.platform;

public class Window
{
    private int width = 854;
    private int height = 480;
    private double guiScale = 2.0;
    private int refreshRate = 60;

    /** getWidth (framebuffer pixels) */
    public int m_85441_() { return width; }

    /** getHeight (framebuffer pixels) */
    public int m_85442_() { return height; }

    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }

    /** getRefreshRate */
    public int m_85377_() { return refreshRate; }
}
