// Stand-in for Minecraft's net.minecraft.util.FormattedCharSink (host interface): takes the code points of a
// FormattedCharSequence one by one.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSink
{
    /** accept(index, style, codePoint): false stops the sequence. */
    boolean m_6411_(int index, Style style, int codePoint);
}
