// Stand-in for Minecraft's net.minecraft.client.MouseHandler (host class): the cursor position, and the host's clicks
// and scrolls, handed to the open screen.
package net.minecraft.client;

public class MouseHandler
{
    private final Minecraft minecraft;
    public double xpos;
    public double ypos;

    public MouseHandler(Minecraft minecraft)
    {
        this.minecraft = minecraft;
    }

    /** grabMouse */
    public void m_91601_() { }

    /** releaseMouse */
    public void m_91602_() { }

    /** Host side: a button press at a gui position: the open screen gets it, else the key mappings bound to it. */
    public boolean press(double x, double y, int button)
    {
        xpos = x;
        ypos = y;
        // Forge's ScreenEvent.MouseButtonPressed Pre and Post are not posted here.
        if (minecraft.f_91080_ != null) return minecraft.f_91080_.m_6375_(x, y, button);
        var key = com.mojang.blaze3d.platform.InputConstants.Type.MOUSE.m_84895_(button);
        KeyMapping.set(key, true);
        return false;
    }

    /** Host side: a button release. */
    public boolean release(double x, double y, int button)
    {
        if (minecraft.f_91080_ != null) return minecraft.f_91080_.m_6348_(x, y, button);
        KeyMapping.set(com.mojang.blaze3d.platform.InputConstants.Type.MOUSE.m_84895_(button), false);
        return false;
    }

    /** Host side: a wheel turn at a gui position, given to the open screen. */
    public boolean scroll(double x, double y, double delta)
    {
        xpos = x;
        ypos = y;
        return minecraft.f_91080_ != null && minecraft.f_91080_.m_6050_(x, y, delta);
    }
}
