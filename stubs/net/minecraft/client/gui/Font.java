// Stand-in for Minecraft's net.minecraft.client.gui.Font (host class): a fixed-width font (6 px a character, 9 px a
// line; "§x" format codes take no room) that really word-wraps text into styled lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font
{
    public static final int CHAR_WIDTH = 6;

    public enum DisplayMode { POLYGON_OFFSET }

    /** lineHeight */
    public final int f_92710_ = 9;

    /** Host side: strings drawn into the world (e.g. floating text), newest last (the last 256). */
    public final List<String> drawnInWorld = new ArrayList<>();
    /** Host side: the colors (with alpha) those strings were drawn in. */
    public final List<Integer> drawnInWorldColors = new ArrayList<>();

    /** width(String) */
    public int m_92895_(String text)
    {
        if (text == null) return 0;
        int width = 0;
        for (int i = 0; i < text.length(); )
        {
            int cp = text.codePointAt(i);
            if (cp == '§' && i + 1 < text.length())
            {
                i += 2;
                continue;
            }
            width += CHAR_WIDTH;
            i += Character.charCount(cp);
        }
        return width;
    }

    /** width(FormattedText) */
    public int m_92852_(FormattedText text) { return m_92895_(text.getString()); }

    /** width(FormattedCharSequence) */
    public int m_92724_(FormattedCharSequence text) { return m_92895_(text.getText()); }

    /**
     * split: breaks the text into lines no wider than maxWidth, at spaces where it can (a word wider than a line is
     * cut), and at each newline.
     */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth)
    {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1))
            for (String line : wrap(paragraph, maxWidth))
                lines.add(new FormattedCharSequence(line));
        return lines;
    }

    private List<String> wrap(String paragraph, int maxWidth)
    {
        List<String> out = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : paragraph.split(" ", -1))
        {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (m_92895_(candidate) <= maxWidth)
            {
                line.setLength(0);
                line.append(candidate);
                continue;
            }
            if (line.length() > 0)
            {
                out.add(line.toString());
                line.setLength(0);
            }
            // a word too wide for one line is cut
            String rest = word;
            while (m_92895_(rest) > maxWidth && rest.length() > 1)
            {
                int cut = 1;
                while (cut < rest.length() && m_92895_(rest.substring(0, cut + 1)) <= maxWidth) cut++;
                out.add(rest.substring(0, cut));
                rest = rest.substring(cut);
            }
            line.append(rest);
        }
        out.add(line.toString());
        return out;
    }

    /** drawInBatch(Component, ...): world text; the stand-in remembers it and returns the end x. */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffer, DisplayMode mode, int backgroundColor, int packedLight)
    {
        drawnInWorld.add(text.getString());
        drawnInWorldColors.add(color);
        if (drawnInWorld.size() > 256) drawnInWorld.remove(0);
        if (drawnInWorldColors.size() > 256) drawnInWorldColors.remove(0);
        // The shadow's extra pixel is left out of the end x, which the game's drawInBatch adds
        // when shadow is true.
        return (int) x + m_92852_(text);
    }
}
