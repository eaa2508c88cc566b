// Stand-in for Minecraft's net.minecraft.client.gui.screens.TitleScreen (host class): the screen shown with no world.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen
{
    public TitleScreen()
    {
        super(Component.m_237115_("narrator.screen.title"));
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public boolean m_6913_() { return false; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        // The real title screen also draws a panorama, a logo and a splash.
        graphics.m_280488_(f_96547_, "Minecraft 1.20.1", 2, f_96544_ - 10, 0xFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
