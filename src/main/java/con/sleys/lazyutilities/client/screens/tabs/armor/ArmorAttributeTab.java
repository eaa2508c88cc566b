/*
 * Builds a codex tab for one armour piece. At construction it copies the stack and turns its
 * tooltip into wrapped lines, leaving out the first line and any line coloured 0x555555. Each
 * render can draw a spinning armour stand wearing the copy, then draws the item name centred
 * beneath it, a divider and the stored lines. The spin angle is a field that grows on every
 * render, so the rotation carries on from frame to frame. getContentHeight uses a fixed base plus
 * nine pixels per stored line.
 */
package con.sleys.lazyutilities.client.screens.tabs.armor;

import con.sleys.lazyutilities.client.screens.tab.CodexTab;
import con.sleys.lazyutilities.config.LazyUtilitiesConfigClient;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Quaternionf;

import yesman.epicfight.api.utils.math.QuaternionUtils;

public class ArmorAttributeTab extends CodexTab {
    private final ItemStack stack;
    private final EquipmentSlot slot;
    private final List<FormattedCharSequence> attributeLines;
    private final int maxWidth = 135;
    private float rotationAngle = 0;
    private final Component itemName;
    private final int correctionFactor;

    public ArmorAttributeTab(ItemStack stack, EquipmentSlot slot,int correctionFactor,Component itemName, String tabName) {
        super(Component.m_237115_(tabName));
        this.correctionFactor = correctionFactor;
        // The tab keeps its own copy, so later changes to the caller's stack do not alter what is
        // listed or what the stand wears.
        this.stack = stack.m_41777_();
        this.slot = slot;
        this.itemName = itemName;
        this.attributeLines = extractAttributeLines();
    }

    private List<FormattedCharSequence> extractAttributeLines() {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        List<FormattedCharSequence> lines = new ArrayList<>();

        // The tooltip is read only here, so the listed lines show the stack as it was when the tab
        // was built.
        List<Component> tooltip = stack.m_41651_(mc.f_91074_, TooltipFlag.Default.f_256752_);

        // Starting at index 1 skips the tooltip's first line, because the name is drawn separately
        // from itemName.
        for (int i = 1; i < tooltip.size(); i++) {
            Component line = tooltip.get(i);
            if (!isCommentLine(line)) {
                lines.addAll(font.m_92923_(line, maxWidth));
            }
        }
        return lines;
    }

    @Override
    public void renderContent(GuiGraphics gg, int x, int y, int mouseX, int mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;
        if (LazyUtilitiesConfigClient.isRenderArmorStand()) renderArmorStandWithItem(gg, stack, slot, x, y);

        // correctionFactor moves the name, the divider and the lines down together, and moves the
        // stand by the same amount, so they keep their places relative to each other.
        int offsetY = y + 27 + this.correctionFactor;
        List<FormattedCharSequence> wrappedName = font.m_92923_(this.itemName, 125);
        for(FormattedCharSequence line : wrappedName){
            int lineWidth = font.m_92724_(line);
            int adjustedX = x + 60 - lineWidth / 2;
            gg.m_280649_(font, line, adjustedX, offsetY, 0xFFFFFF, false);
            offsetY += 10;
        }

        // Draws an opaque divider one pixel high, running from x to x + 130.
        gg.m_280509_(x, offsetY, x + maxWidth - 5, offsetY + 1, 0xFF666666);
        offsetY += 8;

        for (FormattedCharSequence line : this.attributeLines) {
            gg.m_280649_(font, line, x, offsetY, 0xCCCCCC, false);
            offsetY += 10;
        }
    }

    private void renderArmorStandWithItem(GuiGraphics gg, ItemStack stack, EquipmentSlot slot, int x, int y) {
        Minecraft mc = Minecraft.m_91087_();
        // The armour stand is built against the client level, so nothing is drawn while there is
        // none.
        if (mc.f_91073_ == null) return;

        // A new stand is created on every render and holds the slot item only for this one draw.
        ArmorStand armorStand = new ArmorStand(mc.f_91073_, 0, 0, 0);
        armorStand.m_6842_(false);
        armorStand.m_31675_(true);
        armorStand.m_31678_(true);
        armorStand.m_31681_(true);

        armorStand.m_8061_(slot, stack);

        // The pose is pushed here and popped at the end, so the translation, rotations and scale
        // do not leak into later GUI drawing.
        gg.m_280168_().m_85836_();
        gg.m_280168_().m_252880_(x + 60, y + 22 + this.correctionFactor, 150.0F);
        // A half turn about the Z axis, then a uniform scale of 27, turns the model round and
        // sizes it for the tab.
        gg.m_280168_().m_252781_(QuaternionUtils.ZP.rotation(3.1415F));
        gg.m_280168_().m_85841_(27.0F, 27.0F, 27.0F);

        // The angle grows by the frame's partial tick times 3.5 degrees and is never reset, so the
        // stand keeps turning while the tab is shown.
        this.rotationAngle += mc.m_91297_() * 3.5F;  // Adjust the multiplier for rotation speed
        Quaternionf baseQuaternion = new Quaternionf().add(0.0F, 0.0F, 0.0F, 1.0F);
        // The sine and cosine of half the angle give a unit quaternion for a rotation of
        // rotationAngle degrees about the Y axis; at 180 degrees it is (0, 1, 0, 0).
        float sinAngle = (float) Math.sin((Math.PI / 180) * this.rotationAngle * 0.5D);
        float cosAngle = (float) Math.cos((Math.PI / 180) * this.rotationAngle * 0.5D);
        baseQuaternion.set(0.0F, sinAngle, 0.0F, cosAngle);
        baseQuaternion.normalize();
        gg.m_280168_().m_272245_(baseQuaternion, 0.0F, 1.0F, 0.0F);

        EntityRenderDispatcher dispatcher = mc.m_91290_();
        // This dispatcher flag is switched off for this draw and back on after it, so other entity
        // rendering sees the flag as it was.
        dispatcher.m_114468_(false);
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();
        dispatcher.m_114384_(armorStand, 0, 0.0D, 0, 0.0F, mc.m_91297_(), gg.m_280168_(), buffer, 15728880);
        // Ending the batch draws the buffered geometry while this pose is still active.
        buffer.m_109911_();
        dispatcher.m_114468_(true);

        gg.m_280168_().m_85849_();
    }

    @Override
    public int getContentHeight() {
        // Example: 6 stored lines give 85 + 54 + 15 = 154; with no lines, 10 is used instead,
        // giving 85 + 10 + 15 = 110.
        int baseHeight = 85;
        int contentHeight = this.attributeLines.size() * 9;
        return baseHeight + (contentHeight > 0 ? contentHeight : 10) + 15;
    }

    /**
     * A tooltip line is dropped when its own top-level style has a colour equal to 0x555555;
     * colours set only on child components are not checked.
     */
    private boolean isCommentLine(Component line) {
        Style style = line.m_7383_();
        return style.m_131135_() != null && style.m_131135_().m_131265_() == 0x555555;
    }
}
