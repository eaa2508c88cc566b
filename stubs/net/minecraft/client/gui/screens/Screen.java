// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (host class): a titled screen keeping its children
// (input) and renderables (drawing); init(Minecraft, w, h) sets the minecraft, size and font, clears the widgets and
// calls init(); clicks, scrolls and keys go to the children; Escape closes it (setScreen(null)).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class Screen implements Renderable, GuiEventListener
{
    /** title */
    protected final Component f_96539_;
    /** minecraft: null until init */
    protected Minecraft f_96541_;
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;
    /** font */
    protected Font f_96547_;

    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title)
    {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height): the entry setScreen uses. */
    public final void m_6575_(Minecraft minecraft, int width, int height)
    {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        this.focused = null;
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** removed: the screen is no longer shown */
    public void m_7861_() {}

    /** isPauseScreen */
    public boolean m_7043_() { return true; }

    /** shouldCloseOnEsc */
    public boolean m_6913_() { return true; }

    /** onClose */
    public void m_7379_()
    {
        this.f_96541_.m_91152_(null);
    }

    /** addRenderableWidget */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget)
    {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** clearWidgets */
    protected void m_169413_()
    {
        renderables.clear();
        children.clear();
    }

    /** children */
    public List<? extends GuiEventListener> m_6702_() { return Collections.unmodifiableList(children); }

    /** setFocused */
    public void m_7522_(GuiEventListener listener) { this.focused = listener; }

    /** render: every renderable, in the order added. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        for (Renderable r : new ArrayList<>(renderables))
            r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground: in a world, a dark translucent fill over the screen. */
    public void m_280273_(GuiGraphics graphics)
    {
        // Minecraft fills this only with a level loaded and draws the dirt background otherwise;
        // this stub always fills.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    /** keyPressed: Escape closes a screen that allows it; other keys go to the focused child. */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        if (keyCode == 256 && m_6913_())
        {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers)
    {
        return focused != null && focused.m_7920_(keyCode, scanCode, modifiers);
    }

    /** mouseClicked: the first child that takes the click gets the focus. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button)
    {
        for (GuiEventListener child : new ArrayList<>(children))
        {
            if (child.m_6375_(mouseX, mouseY, button))
            {
                m_7522_(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button)
    {
        return focused != null && focused.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY)
    {
        // Minecraft forwards a drag only while dragging, which a left click a child took starts,
        // and only for the left button; this stub forwards any button.
        return focused != null && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /** mouseScrolled: the child under the mouse. */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta)
    {
        for (GuiEventListener child : new ArrayList<>(children))
            if (child.m_5953_(mouseX, mouseY))
                return child.m_6050_(mouseX, mouseY, delta);
        return false;
    }

    /** getTooltipFromItem: the stack's tooltip lines for the client player. */
    public static List<Component> m_280152_(Minecraft minecraft, ItemStack stack)
    {
        return stack.m_41651_(minecraft.f_91074_, TooltipFlag.Default.f_256752_);
    }
}
