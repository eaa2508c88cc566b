/*
 * Client-only drawing hook, OnRenderPassive, given GuiGraphics, the local player, the screen width
 * and height, and the partial tick.
 */
package con.sleys.lazyutilities.modules.bettercombat.interfaces;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public interface IOnRenderPassive {
    @OnlyIn(Dist.CLIENT)
    void OnRenderPassive(GuiGraphics graphics, LocalPlayer player, int screenWidth, int screenHeight, float partialTick);
}
