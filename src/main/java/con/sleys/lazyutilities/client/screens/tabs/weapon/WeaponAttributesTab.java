/*
 * Draws a codex tab for one weapon: a spinning 3D model of the item, its name centred beneath it,
 * a grey divider, and the item's tooltip lines. The tooltip lines are gathered and wrapped once in
 * the constructor, so each frame only draws them. renderContent draws the model first, turning it
 * a little further on each call. It then lays the text out downward, starting 20 pixels below y.
 */
package con.sleys.lazyutilities.client.screens.tabs.weapon;

import con.sleys.lazyutilities.client.screens.tab.CodexTab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Quaternionf;

public class WeaponAttributesTab extends CodexTab {
    private final ItemStack stack;
    private final List<FormattedCharSequence> attributeLines;
    /**
     * Wrap width for the tooltip lines; the name wraps at maxWidth - 10 = 125 pixels, and the
     * divider spans maxWidth - 5 = 130 pixels.
     */
    private final int maxWidth = 135;
    /**
     * Spin in degrees, held per tab instance and grown on every render call, so the tab turns only
     * while it is being rendered.
     */
    private float rotationAngle = 0;
    private final Component itemName;
    public WeaponAttributesTab(ItemStack stack, Component itemName, String tabName) {
        super(Component.m_237115_(tabName));
        this.stack = stack.m_41777_();
        this.itemName = itemName;
        this.attributeLines = extractAttributeLines();
    }
    private List<FormattedCharSequence> extractAttributeLines() {
        var mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        List<FormattedCharSequence> lines = new ArrayList<>();

        // 获取原生的 tooltip 内容（包含自定义属性），跳过第一行的物品名
        List<Component> tooltip = stack.m_41651_(mc.f_91074_, TooltipFlag.Default.f_256752_);
        // Index 0 is the item name, which renderContent draws on its own; a tooltip of one line
        // gives an empty list.
        for (int i = 1; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            if(isCommentLine(line)) continue;
            lines.addAll(font.m_92923_(line, maxWidth));
        }
        return lines;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;
        renderItemAsInGUI(gg, this.stack, x, y);
        int offsetY = y + 20;

        int jadeColor = 0xFFFFFF;
        List<FormattedCharSequence> wrappedName = font.m_92923_(this.itemName, maxWidth - 10);
        for (FormattedCharSequence line : wrappedName) {
            int lineWidth = font.m_92724_(line);
            // Centres each name line on x + 60, under the model: a 40-pixel line starts at x + 40.
            int adjustedX = x + 60 - (lineWidth / 2);
            gg.m_280649_(font, line, adjustedX, offsetY, jadeColor, false);
            offsetY += 10;
        }

        gg.m_280509_(x, offsetY, x + maxWidth - 5, offsetY + 1, 0xFF666666);
        offsetY += 8;

        // 属性文本
        int defaultColor = 0xCCCCCC;
        for (FormattedCharSequence line : this.attributeLines) {
            gg.m_280649_(font, line, x, offsetY, defaultColor, false);
            offsetY += 10;
        }
    }

    private void renderItemAsInGUI(GuiGraphics gg, ItemStack stack, int x, int y) {
        Minecraft mc = Minecraft.m_91087_();
        // Pushes the pose so the translate, scale and rotation below affect only this model; the
        // pop at the end must stay paired with it.
        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_((float) x + 60, (float) y - 5, 150f); // z=150 确保在最顶层

        gg.m_280168_().m_85841_(24, -24, 24);
        rotationAngle += mc.m_91297_() * 3.5f;
        Quaternionf baseQuaternion = new Quaternionf().add(0, 0, 0, 1);
        float sinAngle = (float) Math.sin(Math.PI / 180 * rotationAngle * 0.5f);
        float cosAngle = (float) Math.cos(Math.PI / 180 * rotationAngle * 0.5f);

        // (0, sin(a/2), 0, cos(a/2)) turns by a degrees about the y axis; at a = 180 it is (0, 1,
        // 0, 0), a half turn.
        baseQuaternion.set(0, sinAngle, 0, cosAngle);
        baseQuaternion.normalize();

        gg.m_280168_().m_272245_(baseQuaternion, 0, 1, 0);

        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

        mc.m_91291_().m_269128_(stack, ItemDisplayContext.FIXED, 15728880, OverlayTexture.f_118083_, gg.m_280168_(), buffer, mc.f_91073_, 0);
        buffer.m_109911_();
        gg.m_280168_().m_85849_();
    }

    @Override
    public int getContentHeight() {
        int baseHeight = 85;
        int contentHeight = attributeLines.size() * 9;
        // 85 plus 9 per wrapped line (10 when there are none) plus 15: four lines give 85 + 36 +
        // 15 = 136, and no lines give 110.
        return baseHeight + (contentHeight > 0 ? contentHeight : 10) + 15; // 分隔线 + 底部间距
    }
    private boolean isCommentLine(Component line) {
        // 过滤注释内容
        Style style = line.m_7383_();
        // Drops only lines coloured exactly 0x555555; a line whose style has no colour is kept.
        return style.m_131135_() != null && style.m_131135_().m_131265_() == 0x555555;
    }
}
