/*
 * Turns presses of the ultimate-skill key binding into ultimate-skill events for the local
 * player's item, and draws a charge bar while charging. Each end-of-tick, onClientTick reads the
 * key, updates the static charge fields and posts UltimateSkill or ChargedUltimateSkill on the
 * Forge event bus. onUltimateSkill and onUltimateChargedSkill pass those events on to the item
 * when it implements the matching interface. onRenderOverlay reads the same static fields to draw
 * progress and the skill name. Because the state is static, it is shared by every caller of these
 * handlers.
 */
package con.sleys.lazyutilities.modules.bettercombat.forgeevent;

import con.sleys.lazyutilities.config.BetterCombatModuleConfigClient;
import con.sleys.lazyutilities.modules.bettercombat.client.LZMBetterCombatKeybinding;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnUltimateChargedSkill;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnUltimateSkill;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class WeaponUltimateKeyEvent {
    /**
     * Ticks the key has been held, never raised past maxCharge; reset to 0 after a release or a
     * forced release.
     */
    private static int chargeTicks = 0;
    /**
     * Grace period: a release needs chargeValidTicks + minCharge ticks to count as charged, and
     * holding past this count posts HOLD events.
     */
    private static final int chargeValidTicks = 8;

    private static boolean wasPressed = false;
    /**
     * Thresholds copied from an IOnUltimateChargedSkill item on every tick; a plain
     * IOnUltimateSkill item sets maxCharge to 0, which keeps chargeTicks at 0.
     */
    private static int minCharge = 0;
    private static int fullCharge = 0;
    private static int maxCharge = 0;
    private static String skillName = "";
    /**
     * True while HOLD events are being posted; the overlay draws nothing while it is false.
     */
    private static boolean isCharging = false;

    /**
     * Refreshed from the item's needExecute() on each tick; while false, the tick handler returns
     * before touching any key state.
     */
    private static boolean needExecute = false;

    public int getMinCharge() {
        return minCharge;
    }

    public static int getFullCharge() {
        return fullCharge;
    }

    public static int getMaxCharge() {
        return maxCharge;
    }

    public static String getSkillName() {
        return skillName;
    }

    public enum ChargeSkillType {HOLD, RELEASE}

    public static class UltimateSkill extends Event {
        private final Item item;
        private final LocalPlayer localCaster;
        private final TickEvent.PlayerTickEvent forgeEvent;

        /**
         * Casts event.player to LocalPlayer, so this must only be built from a tick whose player
         * is a LocalPlayer, as onClientTick checks.
         */
        public UltimateSkill(TickEvent.PlayerTickEvent event) {
            this.localCaster = (LocalPlayer) event.player;
            this.item = this.localCaster.m_21205_().m_41720_();
            this.forgeEvent = event;
        }

        public Item getItem() {
            return item;
        }

        public LocalPlayer getLocalCaster() {
            return localCaster;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return forgeEvent;
        }
    }

    public static class ChargedUltimateSkill extends Event {
        private final int chargeTime;
        private final ChargeSkillType type;

        private final Item item;
        private final LocalPlayer localCaster;
        private final TickEvent.PlayerTickEvent forgeEvent;

        /**
         * chargeTime is chargeTicks at the moment of posting; type tells whether the key is still
         * held (HOLD) or the charge has ended (RELEASE).
         */
        public ChargedUltimateSkill(TickEvent.PlayerTickEvent event, int chargeTime, ChargeSkillType type) {
            this.localCaster = (LocalPlayer) event.player;
            this.item = this.localCaster.m_21205_().m_41720_();
            this.forgeEvent = event;

            this.chargeTime = chargeTime;
            this.type = type;
        }

        public int getChargeTime() {
            return chargeTime;
        }

        public ChargeSkillType getChargeType() {
            return type;
        }

        public Item getItem() {
            return item;
        }

        public LocalPlayer getLocalCaster() {
            return localCaster;
        }

        public TickEvent.PlayerTickEvent getForgeEvent() {
            return forgeEvent;
        }
    }

    @SubscribeEvent
    public static void onUltimateSkill(UltimateSkill event) {
        // Uses the item captured when the event was built, not whatever is held when this handler
        // runs.
        if (event.item instanceof IOnUltimateSkill ultimateSkill) ultimateSkill.onUltimateSkill(event);
    }

    @SubscribeEvent
    public static void onUltimateChargedSkill(ChargedUltimateSkill event) {
        if (event.item instanceof IOnUltimateChargedSkill ultimateChargedSkill)
            ultimateChargedSkill.onUltimateChargedSkill(event, event.chargeTime, event.getChargeType());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, so each tick is counted once.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player == null || player.m_5833_() || player.m_213877_() || player.m_21224_() || !player.m_6084_())  return;
        if (event.side.isClient() && player instanceof LocalPlayer) {
            // The binding may not exist yet; skip ticks until it does.
            if (LZMBetterCombatKeybinding.ultimateSkillKeyBinding == null) return;
            boolean isPressed = LZMBetterCombatKeybinding.ultimateSkillKeyBinding.m_90857_();
            ItemStack mainHand = event.player.m_21205_();
            Item item = mainHand.m_41720_();
            // The charged interface is checked first, so an item implementing both interfaces is
            // handled as charged.
            if (item instanceof IOnUltimateChargedSkill skill) {
                minCharge = skill.getMinCharge();
                fullCharge = skill.getFullCharge();
                maxCharge = skill.getMaxCharge();
                skillName = skill.getSkillName();
                needExecute = skill.needExecute();
            } else if (item instanceof IOnUltimateSkill skill && skill.needExecute()){
                needExecute = skill.needExecute();
                maxCharge = 0;
            }
            if (!needExecute) return;

            // While the key is held, count up to maxCharge.
            if (isPressed) {
                if (chargeTicks < maxCharge) chargeTicks++;
                wasPressed = true;
            } else if (wasPressed) {
                if (chargeTicks >= chargeValidTicks+minCharge) {
                    MinecraftForge.EVENT_BUS.post(new ChargedUltimateSkill(event, chargeTicks, ChargeSkillType.RELEASE));
                    isCharging = false;
                    needExecute = false;
                    skillName = "";
                } else {
                    MinecraftForge.EVENT_BUS.post(new UltimateSkill(event));
                }
                chargeTicks = 0;
                wasPressed = false;
                isCharging = false;
                needExecute = false;
                skillName = "";
            }

            // Checked on every tick after the press logic. With fullCharge 20 and maxCharge 40,
            // ticks 9 to 19 post HOLD through the last branch and 20 to 39 through this one. At 40
            // the middle branch forces a RELEASE and resets without waiting for the key to come
            // up.
            if (wasPressed && chargeTicks >= fullCharge && chargeTicks < maxCharge) {
                MinecraftForge.EVENT_BUS.post(new ChargedUltimateSkill(event, chargeTicks, ChargeSkillType.HOLD));
                isCharging = true;

            } else if (item instanceof IOnUltimateChargedSkill && chargeTicks >= maxCharge) {
                MinecraftForge.EVENT_BUS.post(new ChargedUltimateSkill(event, chargeTicks, ChargeSkillType.RELEASE));

                chargeTicks = 0;
                wasPressed = false;
                isCharging = false;
                needExecute = false;
                skillName = "";
            } else if (chargeTicks > chargeValidTicks){
                MinecraftForge.EVENT_BUS.post(new ChargedUltimateSkill(event, chargeTicks, ChargeSkillType.HOLD));
                isCharging = true;
            }
        }
    }

    @SubscribeEvent
    public static void onRenderOverlay(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || player.m_5833_() || player.m_213877_() || player.m_21224_() || !player.m_6084_()) return;
        if (!isCharging) return;
        // Fraction of fullCharge reached, clamped to 1; for example, 10 of 20 ticks gives 0.5,
        // which becomes a 50-pixel fill.
        float progress = (float) chargeTicks / fullCharge;
        progress = Math.min(progress, 1.0f);

        int width = 100;
        int height = 4;
        // Subtracting the negated config offsets adds them: x = (W - 100 + ultimateBarX) / 2 with
        // W from m_85445_(), so W 400 and offset 0 give 150; y is m_85446_() plus ultimateBarY.
        int x = (event.getWindow().m_85445_() - width -(-BetterCombatModuleConfigClient.getUltimateBarX())) / 2;
        int y = event.getWindow().m_85446_() - (-BetterCombatModuleConfigClient.getUltimateBarY());

        int filled = (int) (width * progress);

        // Later checks override earlier ones: green below fullCharge, yellow from fullCharge, red
        // from maxCharge.
        int color = 0xFF00_FF00; // Green
        if (chargeTicks >= fullCharge) color = 0xFF_FF_FF_00; // Yellow
        if (chargeTicks >= maxCharge)  color = 0xFF_FF_00_00; // Red

        GuiGraphics gui = event.getGuiGraphics();

        // Draw background
        gui.m_280509_(x, y, x + width, y + height, 0x80_80_80); // Gray

        // Draw filled part
        gui.m_280509_(x, y, x + filled, y + height, color);

        // draw txt

        int fontWidth = mc.f_91062_.m_92895_(skillName);
        // Shifts the name left by half its width so it is centred on the bar's left edge before
        // the config offsets are added.
        int adjustedX = x - (fontWidth / 2);

        gui.m_280056_(
                mc.f_91062_,
                skillName,
                adjustedX - (-BetterCombatModuleConfigClient.getUltimateSkillNameX()),
                y - (-BetterCombatModuleConfigClient.getUltimateSkillNameY()),
                0xFF_FF_FF_FF,
                true
        );
    }
}
