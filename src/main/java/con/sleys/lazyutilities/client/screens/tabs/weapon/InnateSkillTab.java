/*
 * Shows innate skill lines in a named tab by handing them to WrappedInnateSkillTab along with the
 * fixed values 135 and 11.
 */
package con.sleys.lazyutilities.client.screens.tabs.weapon;

import con.sleys.lazyutilities.client.screens.tab.WrappedInnateSkillTab;

import java.util.List;

import net.minecraft.network.chat.Component;

public class InnateSkillTab extends WrappedInnateSkillTab {
    public InnateSkillTab(List<Component> innateSkillsLines, String tabName) {
        super(innateSkillsLines, tabName, 135, 11);
    }
}
