/*
 * Builds and draws a side panel that describes an armor item stack. It asks the IArmorCodex for
 * the stack's data and turns it into a list of CodexTab pages, a column of ButtonCodexTab buttons
 * with one per tab, and one ScrollCodexPanel that draws whichever tab selectedTab points at. The
 * three init steps must run in order, because buttons are made from the tab list and the scroll
 * panel is only made when tabs exist. Clicking a button changes selectedTab, refreshes each
 * button's selected flag and resets the scroll. Clicks and wheel input inside the scroll area go
 * to the current tab or the scroll panel.
 */
package con.sleys.lazyutilities.client.screens;

import com.mojang.blaze3d.vertex.Tesselator;

import con.sleys.lazyutilities.client.screens.button.ButtonCodexTab;
import con.sleys.lazyutilities.client.screens.scroll.ScrollCodexPanel;
import con.sleys.lazyutilities.client.screens.tab.CodexTab;
import con.sleys.lazyutilities.client.screens.tabs.armor.ArmorAttributeTab;
import con.sleys.lazyutilities.client.screens.tabs.common.PassivesTab;
import con.sleys.lazyutilities.client.screens.tabs.common.SkillsTab;
import con.sleys.lazyutilities.interfaces.IArmorCodex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ArmorCodexPanel extends AbstractWidget {
    private final ItemStack stack;
    private final IArmorCodex codex;

    /**
     * Display order of the pages; an index here is the value stored in selectedTab and the index
     * of the matching button in tabButtons.
     */
    private final List<CodexTab> tabs = new ArrayList<>();
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();

    private final Minecraft minecraft;
    /**
     * Index into tabs of the page being shown; it starts at the first tab and only a tab button's
     * click handler changes it.
     */
    private int selectedTab = 0;
    /**
     * Stays null when no tabs were built; each use below checks for null first.
     */
    private ScrollCodexPanel scrollPanel;

    public ArmorCodexPanel(final int x, final int y, final int width, final int height, final ItemStack stack, final IArmorCodex codex) {
        super(x, y, width, height, Component.m_237119_());

        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.m_91087_();

        initTabs();
        initTabButtons();
        initScrollPanel();
    }

    private void initTabs() {
        tabs.clear();

        // With no client player or no stack the list is left empty, so no buttons or scroll panel
        // are made; the draw method then retries setup.
        if (minecraft == null || minecraft.f_91074_ == null || stack == null) return;

        // The attributes tab is always first once setup succeeds, so the starting selectedTab of 0
        // shows it; the later tabs shift down when one is absent, e.g. without skills the passives
        // tab is index 1.
        tabs.add(new ArmorAttributeTab(this.stack, this.codex.getItemSlot(),this.codex.getCorrectionFactor(), this.codex.getItemName(this.stack), "lazy_utilities.tab.attributes"));

        if (this.codex.existSkills(this.stack))
            tabs.add(new SkillsTab(this.codex.getSkills(this.stack), "lazy_utilities.tab.weapon_skills"));

        if (this.codex.existPassives(this.stack))
            tabs.add(new PassivesTab(this.codex.getPassives(this.stack), "lazy_utilities.tab.weapon_passives"));
    }

    private void initTabButtons() {
        tabButtons.clear();

        final int tabButtonWidth = 20;
        final int tabButtonHeight = 20;
        final int tabSpacing = 5;

        for (int i = 0; i < tabs.size(); i++) {
            // Copy of i for the click handler, which needs a fixed index per button.
            final int tabIndex = i;
            // Buttons stack down from the panel top, 25 pixels apart (20 high plus 5 spacing), so
            // button i = 2 sits at top + 50; x is fixed at panel x + width - 190.
            ButtonCodexTab tabButton = new ButtonCodexTab(this.m_252754_() + this.f_93618_ - 195 + 5, this.m_252907_() + i * (tabButtonHeight + tabSpacing), tabButtonWidth, tabButtonHeight, Component.m_237119_(), button -> {
                selectedTab = tabIndex;
                updateTabButtonsSelection();
                if (scrollPanel != null) {
                    // Scroll goes back to the top so the new page is not shown from the offset
                    // left by the previous tab.
                    scrollPanel.setScrollAmount(0);
                }
            }, tabIndex == selectedTab);

            tabButtons.add(tabButton);
        }
    }

    private void initScrollPanel() {
        if (!tabs.isEmpty()) {
            // Scroll area is inset from the panel: 8 pixels right of its x, 20 below its y, 15
            // narrower and 25 shorter.
            scrollPanel = new ScrollCodexPanel(minecraft, this.m_252754_() + 8, this.m_252907_() + 20, this.f_93618_ - 15, this.f_93619_ - 25, 0) {
                protected void m_87963_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
                }

                protected void m_168797_(final @NotNull NarrationElementOutput narration) {
                }

                @Override
                public int getContentHeight() {
                    // Scroll range follows the selected tab, so switching tabs changes how far the
                    // content can scroll.
                    return tabs.get(selectedTab).getContentHeight();
                }

                @Override
                public void drawPanel(GuiGraphics gg, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) {
                    if (selectedTab < tabs.size()) {
                        // Content starts at x + 10, y + 35, moved up by the whole part of
                        // scrollAmount; e.g. a scroll of 40 starts it 5 above y.
                        tabs.get(selectedTab).renderContent(gg, m_252754_() + 10, m_252907_() + 35 - (int)this.scrollAmount, mouseX, mouseY);
                    }
                }
            };
        }
    }

    /**
     * Runs after selectedTab changes, so only the button at that same index shows as selected.
     */
    private void updateTabButtonsSelection() {
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setSelected(i == selectedTab);
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // If the constructor found no player or stack, setup is retried on each draw until tabs
        // get built.
        if (this.tabs.isEmpty()) {
            initTabs();
            initTabButtons();
            initScrollPanel();
        }

        // Fond principal du panneau
        gg.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0xAA000000);

        // The title is centred on panel x + 80: adjustedX starts at x + 5, half the text width is
        // taken off, and 75 is added when drawing; e.g. a 40-pixel title starts at x + 60, while
        // an empty one starts at x + 80.
        int adjustedX = this.m_252754_() + 5;
        CodexTab tab = tabs.get(selectedTab);
        Component tabKey = tab.getTitle();

        if (!tabKey.getString().isEmpty()) {
            int fontWidth = minecraft.f_91062_.m_92852_(tabKey);
            adjustedX -= fontWidth / 2;
        }

        gg.m_280430_(minecraft.f_91062_, tabKey, adjustedX + 75, this.m_252907_() + 6, 0xFFFFFF);

        for (ButtonCodexTab tabButton : tabButtons) tabButton.m_88315_(gg, mouseX, mouseY, partialTick);

        // Tooltips are drawn after the scroll panel so they land over its content.
        if (scrollPanel != null && selectedTab < tabs.size()) {
            scrollPanel.m_88315_(gg, mouseX, mouseY, partialTick);
            tabs.get(selectedTab).renderTooltips(gg, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Buttons are tested first and their own result is returned, so a click on a tab button
        // never reaches the tab content.
        for (ButtonCodexTab tabButton : tabButtons) {
            if (tabButton.m_5953_(mouseX, mouseY)) {
                return tabButton.m_6375_(mouseX, mouseY, button);
            }
        }

        if (scrollPanel != null && scrollPanel.m_5953_(mouseX, mouseY)) {
            // A click inside the scroll area goes to the selected tab and is reported as handled
            // whatever the tab does with it.
            tabs.get(selectedTab).mouseClicked(mouseX, mouseY, button);
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Wheel input is taken only over the scroll area; elsewhere the default widget handling
        // applies.
        if (scrollPanel != null && scrollPanel.m_5953_(mouseX, mouseY)) {
            return scrollPanel.m_6050_(mouseX, mouseY, delta);
        }

        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    protected void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narration) {
    }
}
