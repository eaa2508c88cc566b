// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (host class): one line of text, ready to draw. As
// the host's, it has no text of its own to print (toString is Object's); its characters are read through accept.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public class FormattedCharSequence
{
    private final String text;

    public FormattedCharSequence(String text)
    {
        this.text = text;
    }

    public String getText() { return text; }

    /** accept: hands each code point to the sink, in order, until it returns false. */
    public boolean m_13731_(FormattedCharSink sink)
    {
        for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i)))
            if (!sink.m_6411_(i, Style.f_131099_, text.codePointAt(i))) return false;
        return true;
    }
}
