/*
 * Base for a clipped, vertically scrolling area. Subclasses report their content height and draw
 * their content. This class keeps and clamps the scroll offset, handles wheel and drag input,
 * clips drawing to its bounds and draws a scroll bar. Input changes scrollAmount only through
 * setScrollAmount, and drawing shifts content up by it. A drag scrolls only after a press inside
 * the area has set scrolling, and a release clears it.
 */
package con.sleys.lazyutilities.client.screens.scroll;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public abstract class ScrollCodexPanel extends AbstractWidget {
    protected final Minecraft minecraft;
    /**
     * How far the content is shifted up, in pixels; setScrollAmount keeps it between 0 and content
     * height minus area height.
     */
    protected double scrollAmount = 0.0;
    protected boolean scrolling = false;


    /**
     * The index argument is not stored.
     */
    public ScrollCodexPanel(Minecraft mc, int x, int y, int width,int height,int index) {
        super(x, y, width, height, CommonComponents.f_237098_);
        this.minecraft = mc;
    }

    public abstract int getContentHeight();

    public void setScrollAmount(double scrollAmount) {
        // Example: content 300 and height 100 allow 0 to 200, so 250 becomes 200; content no
        // taller than the area pins the offset at 0.
        this.scrollAmount = Mth.m_14008_(scrollAmount, 0.0, Math.max(0, getContentHeight() - this.f_93619_));
    }

    public double getScrollAmount() {
        return scrollAmount;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseX >= this.m_252754_() && mouseX < this.m_252754_() + this.f_93618_ &&
               mouseY >= this.m_252907_() && mouseY < this.m_252907_() + this.f_93619_;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.m_5953_(mouseX, mouseY)) {
            this.scrolling = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        this.scrolling = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.scrolling) {
            // Subtracts the vertical drag distance, so a drag of 10 pixels downward lowers the
            // offset by 10.
            this.setScrollAmount(this.scrollAmount - deltaY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (this.m_5953_(mouseX, mouseY)) {
            // Each wheel step moves 10 pixels, and a positive delta lowers the offset toward the
            // top.
            this.setScrollAmount(this.scrollAmount - delta * 10.0);
            return true;
        }
        return false;
    }

    public abstract void drawPanel(GuiGraphics gg, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY);

    @Override
    public void m_88315_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // 开启裁剪
        enableScissor(gg);

        Tesselator tess = Tesselator.m_85913_();

        tess.m_85915_();

        gg.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, 0x66000000);

        // Passes the right edge, and the top moved up by scrollAmount, as the content origin.
        drawPanel(gg, this.m_252754_() + this.f_93618_,this.m_252907_()  - (int)this.scrollAmount,tess,mouseX,mouseY);

        // Clipping is switched off before the scroll bar is drawn.
        disableScissor(gg);
        
        // 渲染滚动条
        this.renderScrollBar(gg);
    }

    protected void enableScissor(GuiGraphics gg) {
        gg.m_280588_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_);
    }

    protected void disableScissor(GuiGraphics gg) {
        gg.m_280618_();
    }

    protected void renderScrollBar(GuiGraphics gg) {
        int contentHeight = getContentHeight();
        // No bar is drawn when the content fits in the area.
        if (contentHeight > this.f_93619_) {
            int scrollBarWidth = 4;
            int scrollBarX = this.m_252754_() + this.f_93618_ - scrollBarWidth - 2;
            // Bar length is area height squared over content height, with a minimum of 20; height
            // 100 with content 400 gives 25.
            int scrollBarHeight = (int) ((float) this.f_93619_ / contentHeight * this.f_93619_);
            scrollBarHeight = Math.max(20, scrollBarHeight);
            // The bar top moves down the free track in proportion to the scroll: at scroll 150 of
            // 300 with a 25 pixel bar, it sits 37 pixels down (0.5 times 75, truncated).
            int scrollBarY = this.m_252907_() + (int) ((float) this.scrollAmount / (contentHeight - this.f_93619_) * (this.f_93619_ - scrollBarHeight));
            
            gg.m_280509_(scrollBarX+5, scrollBarY, scrollBarX + scrollBarWidth-3, scrollBarY + scrollBarHeight, 0xFFAAAAAA);
        }
    }

    /**
     * Runs the given drawing while clipping is limited to this area's bounds.
     */
    public void renderContent(GuiGraphics gg, Runnable contentRenderer) {
        this.enableScissor(gg);
        contentRenderer.run();
        this.disableScissor(gg);
    }
}
