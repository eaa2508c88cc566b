/*
 * Lists item passives as wrapped text, with all lines built once in the constructor. Each entry
 * adds the lines of its name, the lines of its passive description and a blank line. The blank
 * line is always judged a paragraph end, so the base class adds its paragraph gap after it, except
 * after the final entry, where it is the last line.
 */
package con.sleys.lazyutilities.client.screens.tabs.common;

import con.sleys.lazyutilities.client.screens.tab.WrappedTextTab;
import con.sleys.lazyutilities.records.ItemPassiveCodex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class PassivesTab extends WrappedTextTab {
    private final List<ItemPassiveCodex> passivesLines;
    private List<FormattedCharSequence> allLines;

    public PassivesTab(List<ItemPassiveCodex> passivesLines, String tabName) {
        super(135, 9, 2, tabName);
        this.passivesLines = passivesLines;
        prepareLines();
    }

    private void prepareLines() {
        allLines = new ArrayList<>();
        for (ItemPassiveCodex entry : passivesLines) {
            allLines.addAll(font.m_92923_(entry.Name(), maxWidth));
            allLines.addAll(font.m_92923_(entry.Passive(), maxWidth));
            // Its text trims to empty, which isEndOfParagraph treats as the end of a paragraph.
            allLines.add(Component.m_237113_(" ").m_7532_()); // Add empty line
        }
    }

    @Override
    protected List<FormattedCharSequence> getLines() {
        return allLines;
    }
}
