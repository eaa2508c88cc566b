/*
 * Draws an Epic Fight stamina bar on the client HUD. After each overlay render,
 * onRenderOverlayEvent checks the local player and its patch, then posts a RenderEvent. A
 * subscriber to that event calls renderStaminaBar with a position and size. The bar fills from
 * bottom to top by stamina fraction, shifts hue with it and fades according to the chosen
 * RenderEffect. Fade state lives in static fields, because a fresh RenderEvent is built for every
 * overlay event.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@SuppressWarnings("unused")
public class StaminaOverlayEvent {

    public static class RenderEvent extends Event {
        private final PlayerPatch<?> playerPatch;
        private final LocalPlayer player;
        private final Minecraft mc;
        private final GuiGraphics gui;
        private final RenderGuiOverlayEvent.Post forgeEvent;

        /**
         * Shared by all instances: maxCountTime counts calls spent at full stamina, and
         * currentAlpha eases toward targetAlpha on every alpha update.
         */
        private static int maxCountTime = 0;
        private static float currentAlpha = 1.0f;
        private static float targetAlpha = 1.0f;

        private static RenderEffect currentEffect = RenderEffect.EASE_OUT;

        public RenderEvent(RenderGuiOverlayEvent.Post forgeEvent, PlayerPatch<?> playerPatch, LocalPlayer player, GuiGraphics gui) {
            this.forgeEvent = forgeEvent;
            this.mc = Minecraft.m_91087_();
            this.playerPatch = playerPatch;
            this.player = player;
            this.gui = gui;
        }

        public void renderStaminaBar(RenderEffect effect, int x, int y, int barWidth, int barHeight) {
            currentEffect = effect;
            float progress = getProgressStamina();
            updateAlpha(progress);

            int baseColor = calculateColor(progress);
            // Fill height truncates: barHeight 40 at progress 0.33 gives 13 pixels. The fill is
            // drawn upward from y, so y is the bar's bottom edge.
            int filledHeight = (int) (barHeight * progress);

            int staminaColor = convertAlpha(baseColor, (int) (255 * currentAlpha));

            // Background alpha truncates to 5 at empty and 6 near full. At exactly full stamina no
            // background is drawn.
            float minBgAlpha = 0.02f;
            float maxBgAlpha = 0.025f;
            float backgroundAlpha = minBgAlpha + (maxBgAlpha - minBgAlpha) * progress;
            int backgroundColor = convertAlpha(0x000000, (int) (255 * backgroundAlpha));

            if (progress != 1.0f) {
                gui.m_280509_(x, y - barHeight, x + barWidth, y, backgroundColor);
            }


            if (filledHeight > 0) {
                gui.m_280509_(
                        x,
                        y - filledHeight,
                        x + barWidth,
                        y,
                        staminaColor
                );
            }
        }

        /**
         * Leaves the fade untouched: it reuses whatever currentAlpha the other overload last
         * computed. It always draws both rectangles, with the background at alpha 8.
         */
        public void renderStaminaBar(int x, int y, int barWidth, int barHeight) {
            float progress = getProgressStamina();
            int baseColor = calculateColor(progress);
            int filledHeight = (int) (barHeight * progress);

            int staminaColor = convertAlpha(baseColor, (int) (255 * currentAlpha));
            int backgroundColor = convertAlpha(0x000000, 8);
            gui.m_280509_(
                    x,
                    y - barHeight,
                    x + barWidth,
                    y,
                    backgroundColor
            );
            gui.m_280509_(
                    x,
                    y - filledHeight,
                    x + barWidth,
                    y,
                    staminaColor
            );
        }

        public float getProgressStamina() {
            float actualStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();
            float progress = actualStamina / maxStamina;
            // Caps the ratio at 1 when stamina exceeds its maximum; there is no lower clamp.
            return Math.min(progress, 1.0f);
        }

        /**
         * Hue runs from 0 at empty to 0.4 at full, so half stamina gives hue 0.2. HSBtoRGB returns
         * an opaque ARGB int, whose alpha byte convertAlpha then replaces.
         */
        public int calculateColor(float progress) {
            float hue = progress * 0.4f;
            return Color.HSBtoRGB(hue, 0.9f, 0.9f);
        }

        /**
         * Puts alpha in the top byte and keeps the low 24 bits: alpha 255 over 0x123456 gives
         * 0xFF123456.
         */
        public int convertAlpha(int rgbColor, int alpha) {
            return (alpha << 24) | (rgbColor & 0x00FFFFFF);
        }

        private void updateAlpha(float progress) {
            float actualStamina = playerPatch.getStamina();
            float maxStamina = playerPatch.getMaxStamina();

            switch(currentEffect) {
                case DIRECT:
                    handleDirectEffect(actualStamina, maxStamina);
                    break;
                case EASE_IN:
                    handleEaseInEffect(actualStamina, maxStamina, progress);
                    break;
                case EASE_OUT:
                    handleEaseOutEffect(actualStamina, maxStamina);
                    break;
            }

            // Moves currentAlpha a fifth of the remaining gap per call. Going from 1 toward 0 it
            // reads 0.8, 0.64, then 0.512, so the fade is smooth but never lands exactly on the
            // target.
            float alphaSpeed = 0.2f;
            currentAlpha += (targetAlpha - currentAlpha) * alphaSpeed;
        }

        /**
         * The bar is hidden only when stamina equals the maximum exactly; any shortfall shows it
         * at full opacity.
         */
        private void handleDirectEffect(float actualStamina, float maxStamina) {
            if(actualStamina == maxStamina) {
                targetAlpha = 0f;
            } else {
                targetAlpha = 1.0f;
            }
        }

        /**
         * Below full, the target alpha equals progress, so half stamina targets 0.5. At or above
         * full, the bar stays faint at 0.1.
         */
        private void handleEaseInEffect(float actualStamina, float maxStamina, float progress) {
            if(actualStamina < maxStamina) {
                targetAlpha = progress;
            } else {
                targetAlpha = 0.1f;
            }
        }

        private void handleEaseOutEffect(float actualStamina, float maxStamina) {
            if (actualStamina == maxStamina) {
                if (maxCountTime < convertTime(1)) {
                    maxCountTime++;
                    targetAlpha = 1.0f;
                } else {
                    // Timing counts calls, scaled by getFrameRates. At a value of 60, the bar
                    // holds at full opacity up to count 600, where t is clamped to 0, then eases
                    // out over 1800 more calls. At count 1500, t is 0.5, easeOut is 0.75 and
                    // targetAlpha is 0.25.
                    float t = (float)(maxCountTime - convertTime(10)) / convertTime(30);
                    t = Math.min(Math.max(t, 0.0f), 1.0f);
                    float easeOut = 1.0f - (1.0f - t) * (1.0f - t);
                    targetAlpha = 1.0f - easeOut;
                    maxCountTime++;
                }
            } else {
                // Any drop below full restarts the hold and fade from zero.
                maxCountTime = 0;
                targetAlpha = 1.0f;
            }
        }

        public int convertTime(int seconds) {
            return getFrameRates() * seconds;
        }

        /***
         * Getters
         */

        public PlayerPatch<?> getPlayerPatch() {
            return playerPatch;
        }

        public int getFrameRates() {
            return mc.m_260875_();
        }

        public int getRefreshRate() {return mc.m_91268_().m_85377_();}

        public Player getPlayer() {
            return player;
        }

        public GuiGraphics getGui() {
            return gui;
        }

        public float getStamina() {
            return playerPatch.getStamina();
        }

        public float getMaxStamina() {
            return playerPatch.getMaxStamina();
        }

        public RenderGuiOverlayEvent.Post getForgeEvent() {
            return forgeEvent;
        }

    }

    @SubscribeEvent
    public static void onRenderOverlayEvent(RenderGuiOverlayEvent.Post event) {

        // Follows the same error policy as the tick handler: exceptions are swallowed unless the
        // handler setting is EXCEPTION.
        if (LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try {
                onRenderOverlayPayload(event);
            } catch (Exception e) {}
        } else {
            onRenderOverlayPayload(event);
        }

    }

    private static void onRenderOverlayPayload(RenderGuiOverlayEvent.Post event) {
        if (event == null) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;

        if (!BooleanUtilities.isValidPlayer(player)) return;

        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

        if (!BooleanUtilities.isValidPatchedPlayer(playerPatch)) return;

        GuiGraphics gui = event.getGuiGraphics();

        // Nothing is drawn here; the bar appears only if some listener handles RenderEvent and
        // calls renderStaminaBar.
        MinecraftForge.EVENT_BUS.post(new RenderEvent(event, playerPatch, player, gui));
    }


    public enum RenderEffect{
        DIRECT,
        EASE_IN,
        EASE_OUT
    }

}
