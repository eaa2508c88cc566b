// Stand-in for Forge's net.minecraftforge.client.event.RenderGuiOverlayEvent (host class): posted around each HUD
// overlay drawn in a frame; Pre can cancel the overlay.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries only the window and graphics; Forge's event also gives the partial tick and the overlay
 * being drawn, which handlers here cannot read.
 */
public abstract class RenderGuiOverlayEvent extends Event
{
    private final Window window;
    private final GuiGraphics guiGraphics;

    protected RenderGuiOverlayEvent(Window window, GuiGraphics guiGraphics)
    {
        this.window = window;
        this.guiGraphics = guiGraphics;
    }

    public Window getWindow() { return window; }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    @Cancelable
    public static class Pre extends RenderGuiOverlayEvent
    {
        public Pre(Window window, GuiGraphics guiGraphics)
        {
            super(window, guiGraphics);
        }
    }

    public static class Post extends RenderGuiOverlayEvent
    {
        public Post(Window window, GuiGraphics guiGraphics)
        {
            super(window, guiGraphics);
        }
    }
}
