/*
 * Builds, once at construction, a flat list of lines from skill entries, each wrapped to 135
 * pixels. Each entry adds its name, then its skills text, then a blank separator line.
 */
package con.sleys.lazyutilities.client.screens.tabs.common;

import con.sleys.lazyutilities.client.screens.tab.WrappedTextTab;
import con.sleys.lazyutilities.records.ItemSkillsCodex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class SkillsTab extends WrappedTextTab {
    private final List<ItemSkillsCodex> skillsLines;
    private List<FormattedCharSequence> allLines;

    public SkillsTab(List<ItemSkillsCodex> skillsLines, String tabName) {
        super(135, 9, 2, tabName);
        this.skillsLines = skillsLines;
        prepareLines();
    }

    /**
     * An empty entry list yields no lines, so the base class reports a height of only 15.
     */
    private void prepareLines() {
        allLines = new ArrayList<>();
        for (ItemSkillsCodex entry : skillsLines) {
            allLines.addAll(font.m_92923_(entry.Name(), maxWidth));
            allLines.addAll(font.m_92923_(entry.Skills(), maxWidth));
            // The separator trims to empty, so the base class adds a paragraph gap after it unless
            // it is the final line.
            allLines.add(Component.m_237113_(" ").m_7532_());
        }
    }

    @Override
    protected List<FormattedCharSequence> getLines() {
        return allLines;
    }
}
