/*
 * Draws one 16-pixel element icon for the local player, centred above the experience bar. It hooks
 * the pre-render event of that vanilla overlay, so the icon is drawn each time the bar is about to
 * render. Drawing needs the insolatedOverlaySystem flag to be false and the config option to be
 * on. getElementIcon picks the icon from the player's active elements in a fixed priority order,
 * and falls back to the neutral icon.
 */
package con.sleys.net.elements.overlay;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ElementalOverlay {

    // Iconos para los diferentes elementos
    private static final ResourceLocation NEUTRAL_ICON = ResourceLocation.fromNamespaceAndPath("elements", "textures/gui/neutral_icon.png");
    private static final ResourceLocation CRYO_ICON = ResourceLocation.fromNamespaceAndPath("elements", "textures/gui/cryo_icon.png");
    private static final ResourceLocation PYRO_ICON = ResourceLocation.fromNamespaceAndPath("elements", "textures/gui/pyro_icon.png");
    private static final ResourceLocation ELECTRO_ICON = ResourceLocation.fromNamespaceAndPath("elements", "textures/gui/electro_icon.png");
    private static final ResourceLocation HYDRO_ICON = ResourceLocation.fromNamespaceAndPath("elements", "textures/gui/hydro_icon.png");
    private static final ResourceLocation GEO_ICON = ResourceLocation.fromNamespaceAndPath("elements", "textures/gui/geo_icon.png");


    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Pre event) {
        // Every other overlay's pre-render event is ignored, so the icon is drawn once for each
        // render of the experience bar.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.EXPERIENCE_BAR.id())) {
            return;
        }

        if (!ElementsModVariables.insolatedOverlaySystem && LazyUtilitiesConfigFile.showElementalOverlay()) {
            Minecraft mc = Minecraft.m_91087_();
            LocalPlayer player = mc.f_91074_;
            // Nothing is drawn if there is no player, or if m_7500_ or m_5833_ returns true.
            if (player == null || player.m_7500_() || player.m_5833_()) return;

            GuiGraphics graphics = event.getGuiGraphics();

            int screenWidth = mc.m_91268_().m_85445_();
            int screenHeight = mc.m_91268_().m_85446_();

            // Subtracting half of the 16-pixel icon width centres it horizontally. For example,
            // width 427 gives 213 - 8 = 205.
            int x = (screenWidth / 2) - 8;
            // The icon sits 54 pixels above the bottom edge. For example, height 240 gives 240 -
            // 49 - 5 = 186.
            int y = (screenHeight - 49) - 5;

            ResourceLocation icon = getElementIcon(player);
            // The trailing 16s match the icon size assumed by the -8 offset, so the texture is
            // drawn whole at its own size.
            graphics.m_280163_(icon, x, y, 0.0F, 0.0F, 16, 16, 16, 16);
        }
    }

    /**
     * Returns the icon for the first element in the order PYRO, CRYO, ELECTRO, HYDRO, GEO for
     * which m_21023_ is true. For example, a player with both CRYO and PYRO shows the PYRO icon.
     */
    private static ResourceLocation getElementIcon(Player player) {
        if (player.m_21023_(ElementsList.PYRO.get())) {
            return PYRO_ICON;
        } else if (player.m_21023_(ElementsList.CRYO.get())) {
            return CRYO_ICON;
        } else if (player.m_21023_(ElementsList.ELECTRO.get())) {
            return ELECTRO_ICON;
        } else if (player.m_21023_(ElementsList.HYDRO.get())) {
            return HYDRO_ICON;
        } else if (player.m_21023_(ElementsList.GEO.get())) {
            return GEO_ICON;
        }
        return NEUTRAL_ICON;
    }
}
