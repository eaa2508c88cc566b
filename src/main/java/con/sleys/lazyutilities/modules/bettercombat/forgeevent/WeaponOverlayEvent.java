/*
 * Draws held-weapon HUD elements on the client. After an overlay renders, it takes the local
 * player's m_21205_() item and, when that item implements IOnRenderPassive or IOnRenderSkill,
 * calls them with the GUI graphics, the screen size and the partial tick. Exceptions follow the
 * same configured error mode as the other weapon handlers.
 */
package con.sleys.lazyutilities.modules.bettercombat.forgeevent;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnRenderPassive;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnRenderSkill;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WeaponOverlayEvent {

    /**
     * LOWEST priority runs this after other Post listeners; no overlay type is filtered, so the
     * weapon callbacks run for every overlay Post fired.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    @OnlyIn(Dist.CLIENT)
    public static void onRenderOverlayEvent(RenderGuiOverlayEvent.Post event) {
        if (LazyUtilitiesConfigCommon.getErrorHandlerBetterCombat() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try { onRenderOverlayPayload(event); }
            catch (Exception ignored) {  }
        }
        else { onRenderOverlayPayload(event); }
    }


    /** <p>Client side: call this for RenderGuiOverlay events</p>*/
    private static void onRenderOverlayPayload(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        float partialTick = mc.getPartialTick();

        LocalPlayer player = mc.f_91074_;

        if (BooleanUtilities.isValidPlayer(player)) {
            GuiGraphics graphics = event.getGuiGraphics();

            // Both callbacks get the same dimensions and partial tick, read once per call.
            final int screenWidth = mc.m_91268_().m_85445_();
            final int screenHeight = mc.m_91268_().m_85446_();

            Item item = player.m_21205_().m_41720_();

            // The two checks are independent: an item implementing both interfaces draws passives
            // first, then skills.
            if (item instanceof IOnRenderPassive passiveRender)
                passiveRender.OnRenderPassive(graphics, player, screenWidth, screenHeight, partialTick);

            if (item instanceof IOnRenderSkill skillRender)
                skillRender.OnRenderSkill(graphics, player, screenWidth, screenHeight, partialTick);
        }
    }
}
