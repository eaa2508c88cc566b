/*
 * Draws a tab button whose look depends on a selected flag kept alongside the normal button state.
 * The background row of the game's widget texture is chosen by state, and the label is centered
 * and turns yellow when selected.
 */
package con.sleys.lazyutilities.client.screens.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ButtonCodexTab extends Button {
    /**
     * Set at construction and through setSelected; selects the highlighted texture row and yellow
     * text.
     */
    private boolean selected;
    
    // 用来绘制widgets
    private static final ResourceLocation WIDGETS_LOCATION = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/widgets.png");

    public ButtonCodexTab(int x, int y, int width, int height, Component title, OnPress onPress, boolean selected) {
        super(x, y, width, height, title, onPress, Button.f_252438_);
        this.selected = selected;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    @Override
    public void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        Font font = minecraft.f_91062_;
        
        // 确定按钮的纹理位置 - 根据按钮状态显示不同的背景纹理
        // Minecraft原生按钮有不同状态的纹理
        int vOffset = 66; // 默认基础纹理的垂直偏移（正常状态）
        
        // Texture row by state: 46 when f_93623_ is false, 86 when selected or hovered, 66
        // otherwise; a button with f_93623_ false shows row 46 even when selected.
        if (!this.f_93623_) {
            vOffset = 46; // 禁用状态
        } else if (this.selected) {
            vOffset = 86; // 被选中状态
        } else if (this.m_198029_()) {
            vOffset = 86; // 鼠标悬停状态
        }
        
        // 以九宫格方式渲染按钮背景
        gg.m_280027_(
                // 资源位置
                WIDGETS_LOCATION,
                // 目标矩形：x, y, width, height
                this.m_252754_(), this.m_252907_(), this.m_5711_(), this.m_93694_(),
                // 九宫格边框的宽度和高度, 纹理源的宽度和高度
                20, 4, 200, 20,
                // 纹理偏移量 u, v - 根据按钮状态调整
                0, vOffset
        );

        
        // 渲染按钮文本，选中时为黄色
        int textColor = this.f_93623_ ? (this.selected ? 0xFFFF00 : 0xFFFFFF) : 0xFFFFFF;
        // Centered on the button's middle and moved down by (height - 8) / 2, which is 6 pixels on
        // a 20 pixel button.
        gg.m_280653_(font, this.m_6035_(), this.m_252754_() + this.m_5711_() / 2,
                this.m_252907_() + (this.m_93694_() - 8) / 2, textColor);
    }
}
