// Stand-in for Minecraft's net.minecraft.network.chat.TextColor (host class): an RGB text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor
{
    private final int value;

    private TextColor(int value)
    {
        this.value = value & 0xFFFFFF;
    }

    public static TextColor m_131270_(ChatFormatting formatting)
    {
        return formatting.m_126665_() == null ? null : new TextColor(formatting.m_126665_());
    }

    public static TextColor m_131266_(int rgb)
    {
        return new TextColor(rgb);
    }

    public int m_131265_()
    {
        return value;
    }

    public String serialize()
    {
        for (ChatFormatting f : ChatFormatting.values())
            if (f.m_126665_() != null && f.m_126665_() == value) return f.m_126666_();
        return String.format("#%06X", value);
    }

    public static TextColor parse(String s)
    {
        if (s.startsWith("#")) return new TextColor(Integer.parseInt(s.substring(1), 16));
        // An unknown colour name makes valueOf throw IllegalArgumentException here, whereas
        // Minecraft's lookup of named colours fails without throwing.
        ChatFormatting f = ChatFormatting.valueOf(s.toUpperCase());
        return m_131270_(f);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof TextColor t && t.value == value;
    }

    @Override
    public int hashCode()
    {
        return value;
    }
}
