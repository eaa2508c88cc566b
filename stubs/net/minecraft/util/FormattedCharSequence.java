// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (host class): one line of text, ready to draw.
package net.minecraft.util;

public class FormattedCharSequence
{
    private final String text;

    public FormattedCharSequence(String text)
    {
        this.text = text;
    }

    public String getText() { return text; }

    @Override
    public String toString()
    {
        return text;
    }
}
