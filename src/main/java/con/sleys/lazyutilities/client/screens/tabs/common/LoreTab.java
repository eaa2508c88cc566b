/*
 * Shows one lore component as wrapped grey text, 135 pixels wide, with 9-pixel lines and 2-pixel
 * paragraph gaps. The text is wrapped once, at construction, and the same list is returned on
 * every render and height query.
 */
package con.sleys.lazyutilities.client.screens.tabs.common;

import con.sleys.lazyutilities.client.screens.tab.WrappedTextTab;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class LoreTab extends WrappedTextTab {
    private final List<FormattedCharSequence> wrappedText;

    public LoreTab(Component lore, String tabName) {
        super(135, 9, 2, tabName);
        // The superclass constructor sets font before this line runs, so it is ready to use here.
        this.wrappedText = font.m_92923_(lore, maxWidth);
    }

    @Override
    protected List<FormattedCharSequence> getLines() {
        return wrappedText;
    }
}
