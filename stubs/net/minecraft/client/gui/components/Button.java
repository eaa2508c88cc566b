// Stand-in for Minecraft's net.minecraft.client.gui.components.Button (host class): a widget whose click runs its
// OnPress; drawn as its message centred on it.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * The real Button is pressed by Enter or Space while it is active. Here there is no keyPressed
 * override, so keys do nothing.
 */
public class Button extends AbstractWidget
{
    public interface OnPress
    {
        /** onPress */
        void m_93750_(Button button);
    }

    public interface CreateNarration
    {
        /** createNarrationMessage */
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }

    /** DEFAULT_NARRATION */
    public static final CreateNarration f_252438_ = Supplier::get;

    protected final OnPress f_93717_;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration)
    {
        super(x, y, width, height, message);
        // The narration argument is dropped here. The real Button keeps it for its narration
        // message.
        this.f_93717_ = onPress;
    }

    /** builder */
    public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }

    /** onPress */
    public void m_5691_() { f_93717_.m_93750_(this); }

    @Override
    public void m_5716_(double mouseX, double mouseY) { m_5691_(); }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        // The real Button blits a nine-sliced texture and scrolls a message too long to fit. This
        // stub records a flat fill and a centred message.
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2,
                m_252907_() + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output)
    {
        output.m_169146_(NarratedElementType.TITLE, m_6035_());
    }

    public static class Builder
    {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public Builder(Component message, OnPress onPress)
        {
            this.message = message;
            this.onPress = onPress;
        }

        /** pos */
        public Builder m_252794_(int x, int y)
        {
            this.x = x;
            this.y = y;
            return this;
        }

        /** size */
        public Builder m_253046_(int width, int height)
        {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public Button m_253136_() { return new Button(x, y, width, height, message, onPress, f_252438_); }
    }
}
