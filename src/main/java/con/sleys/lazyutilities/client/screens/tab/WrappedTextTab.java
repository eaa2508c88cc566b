/*
 * Base for tabs whose text a subclass has already split into lines. It draws each line in grey,
 * one lineSpacing apart, and adds paragraphSpacing after any line judged to end a paragraph.
 * getContentHeight applies the same rules, and both skip the extra gap after the last line, so the
 * drawn layout and the reported height agree.
 */
package con.sleys.lazyutilities.client.screens.tab;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public abstract class WrappedTextTab extends CodexTab {
    protected final int maxWidth;
    protected final int lineSpacing;
    protected final int paragraphSpacing;
    protected final Font font;

    public WrappedTextTab(int maxWidth, int lineSpacing, int paragraphSpacing, String tabName) {
        super(Component.m_237115_(tabName));
        this.maxWidth = maxWidth;
        this.lineSpacing = lineSpacing;
        this.paragraphSpacing = paragraphSpacing;
        this.font = Minecraft.m_91087_().f_91062_;
    }

    protected abstract List<FormattedCharSequence> getLines();

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        int lineY = y - 27;
        List<FormattedCharSequence> lines = getLines();

        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            gg.m_280649_(font, line, x, lineY, 0xCCCCCC, false);
            lineY += lineSpacing;

            // No gap follows the final line; the loop in getContentHeight stops one line short for
            // the same reason.
            if (i < lines.size() - 1 && isEndOfParagraph(line)) {
                lineY += paragraphSpacing;
            }
        }
    }

    @Override
    public int getContentHeight() {
        List<FormattedCharSequence> lines = getLines();
        int height = lines.size() * lineSpacing;

        for (int i = 0; i < lines.size() - 1; i++) {
            if (isEndOfParagraph(lines.get(i))) {
                height += paragraphSpacing;
            }
        }

        // Example: 4 lines, a spacing of 9, one paragraph end among the first three lines and a
        // paragraph spacing of 2 give 36 + 2 + 15 = 53.
        return height + 15;
    }

    /**
     * A line ends a paragraph if it is blank, ends in '.', '!' or '?', or is narrower than 70% of
     * maxWidth (94.5 pixels when maxWidth is 135). The code points are collected into a string so
     * the first two checks can run on plain text.
     */
    protected boolean isEndOfParagraph(FormattedCharSequence line) {
        StringBuilder characters = new StringBuilder();
        line.m_13731_((index, style, codePoint) -> { characters.appendCodePoint(codePoint); return true; });
        String lineText = characters.toString();
        return lineText.trim().isEmpty() ||
               lineText.matches(".*[.!?]$") ||
               font.m_92724_(line) < (maxWidth * 0.70);
    }
}
