// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (host class): one line of styled text, ready to draw.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public class FormattedCharSequence
{
    public static final FormattedCharSequence f_13691_ = new FormattedCharSequence("", Style.f_131099_);

    private final String text;
    private final Style style;

    public FormattedCharSequence(String text, Style style)
    {
        this.text = text;
        this.style = style;
    }

    public String getText() { return text; }

    public Style getStyle() { return style; }

    @Override
    public String toString()
    {
        return text;
    }
}
