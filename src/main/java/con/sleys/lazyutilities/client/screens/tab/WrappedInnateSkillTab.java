/*
 * Draws a list of styled text components as wrapped white lines, one lineSpacing apart, and
 * reports the height they take. Wrapping is redone on every render and on every height query, with
 * the same width each time, so the number of lines drawn and the reported height stay in step. The
 * font is taken from the game client once, at construction.
 */
package con.sleys.lazyutilities.client.screens.tab;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public abstract class WrappedInnateSkillTab extends CodexTab {
    private final List<Component> styledLines;
    private final Font font;
    private final int maxWidth;
    private final int lineSpacing;

    public WrappedInnateSkillTab(List<Component> styledLines, String tabName, int maxWidth, int lineSpacing) {
        super(Component.m_237115_(tabName));
        this.styledLines = styledLines;
        this.font = Minecraft.m_91087_().f_91062_;

        this.maxWidth = maxWidth;
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void renderContent(GuiGraphics graphics, int leftPos, int topPos, int mouseX, int mouseY) {
        // Text starts 27 pixels above the given top position.
        int textY = topPos - 27;

        for (Component styledLine : styledLines) {
            List<FormattedCharSequence> wrappedLines = font.m_92923_(styledLine, maxWidth);

            for (FormattedCharSequence line : wrappedLines) {
                graphics.m_280649_(font, line, leftPos, textY, 0xFFFFFF, false);
                textY += lineSpacing;
            }
        }
    }

    @Override
    public int getContentHeight() {
        int totalLines = 0;
        for (Component styledLine : styledLines) {
            totalLines += font.m_92923_(styledLine, maxWidth).size();
        }
        // Example: two components that wrap to 3 and 2 lines, with a spacing of 9, give 5 * 9 + 15
        // = 60.
        return totalLines * lineSpacing + 15;
    }
}
