// Stand-in for Minecraft's net.minecraft.network.chat.Style (host class): colour and format flags of a text, immutable.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style
{
    public static final Style f_131099_ = new Style(null, false, false, false, false, false);

    /**
     * Only colour and five format flags are kept here, while Minecraft's Style also carries click
     * and hover events, insertion text and a font.
     */
    private final TextColor color;
    private final boolean bold, italic, underlined, strikethrough, obfuscated;

    private Style(TextColor color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated)
    {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
    }

    public TextColor m_131135_() { return color; }

    public boolean m_131154_() { return bold; }

    public boolean m_131161_() { return italic; }

    public boolean m_131171_() { return underlined; }

    public boolean m_131168_() { return strikethrough; }

    public boolean m_131176_() { return obfuscated; }

    public Style m_131148_(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }

    public Style m_178520_(int rgb) { return m_131148_(TextColor.m_131266_(rgb)); }

    public Style m_131140_(ChatFormatting f)
    {
        return switch (f)
        {
            case BOLD -> new Style(color, true, italic, underlined, strikethrough, obfuscated);
            case ITALIC -> new Style(color, bold, true, underlined, strikethrough, obfuscated);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> f_131099_;
            default -> m_131148_(TextColor.m_131270_(f));
        };
    }

    public Style m_131152_(ChatFormatting... formats)
    {
        Style s = this;
        for (ChatFormatting f : formats) s = s.m_131140_(f);
        return s;
    }

    /** The parent's values fill what this style leaves unset. */
    public Style m_131146_(Style parent)
    {
        // Flags are plain booleans merged by OR, so a child style cannot switch off a flag its
        // parent sets; in Minecraft an unset flag is null, and only then does the parent's value
        // show through.
        return new Style(color != null ? color : parent.color, bold || parent.bold, italic || parent.italic,
                underlined || parent.underlined, strikethrough || parent.strikethrough, obfuscated || parent.obfuscated);
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Style s && java.util.Objects.equals(s.color, color) && s.bold == bold && s.italic == italic
                && s.underlined == underlined && s.strikethrough == strikethrough && s.obfuscated == obfuscated;
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated);
    }
}
