/*
 * Builds and draws a weapon reference panel for one item stack. At construction it asks the codex
 * interface which sections the stack has and creates one tab per present section. It then builds a
 * column of square buttons, one per tab, and a single scrolling area shared by all tabs.
 * selectedTab is the shared state: button callbacks write it, and the scrolling area, title,
 * tooltips and click forwarding all read it to pick the tab. Clicks go to the buttons first and
 * then to the current tab, while wheel input goes to the scrolling area.
 */
package con.sleys.lazyutilities.client.screens;

import com.mojang.blaze3d.vertex.Tesselator;

import con.sleys.lazyutilities.client.screens.button.ButtonCodexTab;
import con.sleys.lazyutilities.client.screens.scroll.ScrollCodexPanel;
import con.sleys.lazyutilities.client.screens.tab.CodexTab;
import con.sleys.lazyutilities.client.screens.tabs.common.LoreTab;
import con.sleys.lazyutilities.client.screens.tabs.common.PassivesTab;
import con.sleys.lazyutilities.client.screens.tabs.common.SkillsTab;
import con.sleys.lazyutilities.client.screens.tabs.weapon.InnateSkillTab;
import con.sleys.lazyutilities.client.screens.tabs.weapon.WeaponAttributesTab;
import con.sleys.lazyutilities.interfaces.IWeaponCodex;
import con.sleys.lazyutilities.interfaces.IWeaponCodexEF;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.ShadowTooltipEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * 武器图鉴面板系统
 * <p>
 * 该类负责管理和渲染武器图鉴的各个分页面板，支持分页按钮和纵向滚动面板的组合布局。
 * 主要功能：
 * 1. 提供垂直排列的可点击分页按钮
 * 2. 支持不同分页的内容显示切换
 * 3. 处理滚动面板的布局和交互
 * 4. 自动根据武器数据按需初始化分页
 * 5. 处理与IWeaponCodex和ShadowTooltipEvent的集成
 */
public class WeaponCodexPanel extends AbstractWidget {
    // 存储物品堆数据引用
    private final ItemStack stack;
    // 图鉴接口，用于获取武器相关数据
    private final IWeaponCodex codex;
    // 存储所有分页的列表
    private final List<CodexTab> tabs = new ArrayList<>();
    // 存储所有分页按钮的列表
    private final List<ButtonCodexTab> tabButtons = new ArrayList<>();
    // 游戏实例，用于访问Minecraft核心功能
    private final Minecraft minecraft;
    // 当前选中的分页索引
    private int selectedTab = 0;
    // 滚动面板实例
    private ScrollCodexPanel scrollPanel;
    
    /**
     * 构造函数，初始化武器图鉴面板系统
     * 
     * @param x 面板的X坐标
     * @param y 面板的Y坐标
     * @param width 面板的宽度
     * @param height 面板的高度
     * @param stack 武器的物品堆
     * @param codex 武器图鉴接口实例
     */
    public WeaponCodexPanel(int x, int y, int width, int height, ItemStack stack, IWeaponCodex codex) {
        // Empty message; the visible title comes from the selected tab when the panel is drawn.
        super(x, y, width, height, Component.m_237119_());
        this.stack = stack;
        this.codex = codex;
        this.minecraft = Minecraft.m_91087_();
        // Order matters: initTabButtons creates one button per entry of tabs, and initScrollPanel
        // creates nothing when tabs is empty, so tabs must be filled first.
        initTabs();
        initTabButtons();
        initScrollPanel();
    }
    
    /**
     * 初始化分页内容
     * 根据武器数据按需创建相应的分页
     * 例如：仅当存在技能时才创建技能分页
     */
    private void initTabs() {
        tabs.clear();
        // Leaves the list empty when there is no Minecraft instance, no f_91074_ or no stack;
        // m_88315_ then reruns all three init steps each frame until tabs are filled.
        if (minecraft == null || minecraft.f_91074_ == null || stack == null) {
            return;
        }
        
        // 创建武器属性分页（总是显示）
        tabs.add(new WeaponAttributesTab(stack, codex.getItemName(stack), "lazy_utilities.tab.attributes"));
        
        // 创建武器背景分页（仅在存在背景时显示）
        if (codex.existWeaponLore(stack)) {
            // Tabs are added in a fixed order: attributes, lore, skills, passives, then innate
            // skill. A tab's index, and so its button's position, shifts when an earlier optional
            // section is missing; for example, with no lore the skills tab is index 1.
            tabs.add(new LoreTab(codex.getWeaponLore(stack), "lazy_utilities.tab.weapon_lore"));
        }
        
        // 创建技能分页（仅在存在技能时显示）
        if (codex.existSkills(stack)) {
            tabs.add(new SkillsTab(codex.getSkills(stack), "lazy_utilities.tab.weapon_skills"));
        }
        
        // 创建被动效果分页（仅在存在被动效果时显示）
        if (codex.existPassives(stack)) {
            tabs.add(new PassivesTab(codex.getPassives(stack), "lazy_utilities.tab.weapon_passives"));
        }
        
        // 集成ShadowTooltipEvent：创建天生技能分页（仅在是IWeaponCodexEF实例时显示）
        if (stack.m_41720_() instanceof IWeaponCodexEF) {
            List<Component> tooltip = ShadowTooltipEvent.CodexSkillTooltipCache.get(stack);
            if (!tooltip.isEmpty()) {
                tabs.add(new InnateSkillTab(tooltip, "lazy_utilities.tab.weapon_innate_skill"));
            }
        }
    }
    
    /**
     * 初始化分页按钮
     * 创建垂直排列的可点击按钮，用于切换不同分页内容
     */
    private void initTabButtons() {
        tabButtons.clear();
        int buttonWidth = 20;
        int buttonHeight = 20;
        int buttonSpacing = 5;
        
        // Each button is 20 by 20 with 5 pixels between, so button i sits i*25 below the panel's
        // top (0, 25 and 50 for three tabs). All buttons share an x offset of panel width minus
        // 190 from the left edge.
        for (int i = 0; i < tabs.size(); i++) {
            // Copied to a final local so each press callback keeps its own index instead of the
            // loop variable.
            final int tabIndex = i;
            // 创建按钮实例，正确设置Y坐标以实现垂直排列
            ButtonCodexTab button = new ButtonCodexTab(
                    this.m_252754_() + this.f_93618_ - 195 + 5 , 
                    this.m_252907_() + i * (buttonHeight + buttonSpacing), 
                    buttonWidth, 
                    buttonHeight, 
                    Component.m_237119_(), // 按钮不显示文本
                    button1 -> {
                        selectedTab = tabIndex;
                        // 更新所有按钮的选中状态
                        updateTabButtonsSelection();
                        // 重置滚动位置
                        if (scrollPanel != null) {
                           // Resets to the top so the new tab does not open at the old tab's
                           // offset; setScrollAmount clamps against the newly selected tab's
                           // content height.
                           scrollPanel.setScrollAmount(0);
                        }
                    },
                    i == selectedTab
            );
            tabButtons.add(button);
        }
    }
    
    /**
     * 初始化滚动面板
     * 创建用于显示分页内容的滚动面板
     */
    private void initScrollPanel() {
        // No scrolling area is made for an empty tab list, which is why the draw, click and wheel
        // paths check scrollPanel for null.
        if (!tabs.isEmpty()) {
            // Sits 8 pixels in from the panel's left and 20 down from its top, and is 15 narrower
            // and 25 shorter than the panel, leaving room for the title row.
            scrollPanel = new ScrollCodexPanel(
                    minecraft,
                    this.m_252754_() + 8,
                    this.m_252907_() + 20,
                    this.f_93618_ - 15,
                    this.f_93619_ - 25, 0
            ) {
                @Override
                protected void m_87963_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {

                }

                @Override
                protected void m_168797_(@NotNull NarrationElementOutput narration) {

                }

                @Override
                public int getContentHeight() {
                    // The scroll range follows the selected tab, so switching tabs changes how far
                    // setScrollAmount allows scrolling.
                    return  tabs.get(selectedTab).getContentHeight();
                }

                @Override
                public void drawPanel(GuiGraphics gg, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) {
                    if (selectedTab < tabs.size()) {
                        // Content is placed from this scrolling area's own corner, 10 right and 35
                        // down, then moved up by scrollAmount; at scroll 40 it starts 5 pixels
                        // above the area's top.
                        CodexTab tab = tabs.get(selectedTab);
                        // 内容坐标相对于滚动面板自身的位置
                        tab.renderContent(gg, this.m_252754_()+10,this.m_252907_() + 35 - (int) this.scrollAmount,mouseX,mouseY);
                    }
                }
            };
        }
    }
    
    /**
     * 更新所有按钮的选中状态
     */
    private void updateTabButtonsSelection() {
        // Marks only the button at selectedTab, clearing the flag on every other button.
        for (int i = 0; i < tabButtons.size(); i++) {
            tabButtons.get(i).setSelected(i == selectedTab);
        }
    }
    
    /**
     * 渲染面板
     * 实现AbstractWidget的渲染方法，绘制分页按钮和内容
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        
        // 确保分页已初始化
        if (tabs.isEmpty()) {
            // Covers the case where construction found no player or stack; rebuilding recreates
            // the buttons and the scrolling area from the new tab list.
            initTabs();
            initTabButtons();
            initScrollPanel();
        }
        // 绘制背景
        gg.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, 
                this.m_252907_() + this.f_93619_, 0xAA000000);
        
        // 标题的基础X坐标
        int titleX = this.m_252754_() + 5;
        
        // 绘制当前分页的标题（使用tab的title）
        CodexTab selectedTabObj = tabs.get(selectedTab);
        Component title = selectedTabObj.getTitle();
        
        // 调整标题居中位置

        if (!title.getString().isEmpty()) {
            int titleWidth = this.minecraft.f_91062_.m_92852_(title);
            // Shifting left by half the text width and then adding 75 when drawing centers the
            // title 80 pixels from the panel's left edge; a 40 pixel title runs from x+60 to
            // x+100.
            titleX -= titleWidth / 2;
        }
        
        gg.m_280430_(this.minecraft.f_91062_, title, titleX + 75, this.m_252907_() + 6, 0xFFFFFF);
        
        // 绘制分页按钮
        for (ButtonCodexTab button : tabButtons) {
            // Buttons are only drawn here; selection changes come from their press callbacks.
            button.m_88315_(gg, mouseX, mouseY, partialTick);
        }
        
        // 绘制滚动面板和内容
        if (this.scrollPanel != null && selectedTab < tabs.size()) {
            this.scrollPanel.m_88315_(gg, mouseX, mouseY, partialTick);
            
            // Tooltips are drawn after the scrolling area has switched its clipping off, so its
            // edges do not cut them.
            tabs.get(selectedTab).renderTooltips(gg, mouseX, mouseY);
        }
    }
    
    /**
     * 处理鼠标点击事件
     * 实现AbstractWidget的鼠标点击处理
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // 首先检查是否点击了任何分页按钮
        for (ButtonCodexTab button : tabButtons) {
            // The first button whose area contains the pointer takes the click and its result is
            // returned, so a click on a button never reaches the tab.
            if (button.m_5953_(mouseX, mouseY)) {
                return button.m_6375_(mouseX, mouseY, mouseButton);
            }
        }
        
        // 如果没有点击按钮，将事件传递给当前分页
        if (this.scrollPanel != null && this.scrollPanel.m_5953_(mouseX, mouseY)) {
            // The click goes to the selected tab, not to the scrolling area, and is reported as
            // handled whatever the tab does with it.
            tabs.get(selectedTab).mouseClicked(mouseX, mouseY, mouseButton);
            return true;
        }
        
        return super.m_6375_(mouseX, mouseY, mouseButton);
    }
    
    /**
     * 处理鼠标滚轮事件
     * 实现AbstractWidget的鼠标滚轮处理
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // 将滚动事件传递给滚动面板
        if (this.scrollPanel != null && this.scrollPanel.m_5953_(mouseX, mouseY)) {
            // Wheel input is forwarded only while the pointer is over the scrolling area; anywhere
            // else the base widget handles it.
            return this.scrollPanel.m_6050_(mouseX, mouseY, delta);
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
