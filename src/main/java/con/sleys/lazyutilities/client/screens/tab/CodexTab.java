/*
 * Abstract base for the codex screen's tabs. It keeps the tab title and requires each subclass to
 * draw its content and report that content's height. The tooltip, click and tick hooks do nothing
 * unless overridden.
 */
package con.sleys.lazyutilities.client.screens.tab;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class CodexTab {
    private final Component title;

    public CodexTab(Component title){
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    public abstract void renderContent(GuiGraphics graphics, int leftPos, int topPos, int mouseX, int mouseY);
    public void renderTooltips(GuiGraphics graphics, int mouseX, int mouseY){}
    public void mouseClicked(double mouseX, double mouseY, int button){}
    public void tick(){}

    public abstract int getContentHeight();
}
