/*
 * Shows the player's inventory texture, a player figure that turns toward the mouse, and a
 * WeaponCodexPanel to its left for the given weapon stack. The screen builds on the player's open
 * menu when that is an InventoryMenu, or on a fresh one otherwise, and records which case applied
 * in screenMethod; in the second case the draw method paints a stack from the open menu beside the
 * cursor itself. A configured key can swap to an armor or weapon codex screen for the hovered
 * stack. Closing returns to the screen given at construction and clears the codex flags held in
 * RenderWeaponCodexScreenEvent.
 */
package con.sleys.lazyutilities.client.screens;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;

import con.sleys.lazyutilities.client.keys.LazyUtilitiesKeyBinding;
import con.sleys.lazyutilities.forgeevent.RenderWeaponCodexScreenEvent;
import con.sleys.lazyutilities.interfaces.IArmorCodex;
import con.sleys.lazyutilities.interfaces.IWeaponCodex;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

/**
 * =====================================================================================================================
 * WEAPON CODEX INVENTORY SCREEN SHOWN ALONGSIDE A {@link WeaponCodexPanel}
 * =====================================================================================================================
 */

public class WeaponCodexInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    private static final ResourceLocation INVENTORY_LOCATION = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/inventory.png");

    /**
     * Restored on close and handed on unchanged when the key opens another codex screen, so
     * chained codex screens all return to this same screen.
     */
    private final Screen previousScreen;
    private final ItemStack codexItem;
    private final IWeaponCodex codex;
    /**
     * Fixed at construction; IN_VALID makes the draw method paint the open menu's stack at the
     * cursor.
     */
    private final ScreenInstance screenMethod;

    private WeaponCodexPanel codexPanel;

    /**
     * Last mouse position from the draw method; the background step turns the player figure from
     * these values.
     */
    private float xMouse;
    private float yMouse;

    public WeaponCodexInventoryScreen(Player player, Screen previousScreen, ItemStack stack, IWeaponCodex codex) {
        super(resolveMenu(player), player.m_150109_(), Component.m_237115_("container.inventory"));

        if (this.f_96541_ != null) this.f_96541_.f_91067_.m_91602_();

        this.previousScreen = previousScreen;
        this.codexItem = stack;
        this.codex = codex;

        // This 176 by 166 size is also the region copied from the inventory texture in the
        // background step.
        this.f_97726_ = 176;
        this.f_97727_ = 166;

        if (player.f_36096_ instanceof InventoryMenu) {
            screenMethod = ScreenInstance.VALID;
        } else {
            screenMethod = ScreenInstance.IN_VALID;
        }
    }

    /**
     * The open menu is reused when it is an inventory menu; otherwise a new InventoryMenu is built
     * over the player's inventory.
     */
    private static InventoryMenu resolveMenu(Player player) {
        if (player.f_36096_ instanceof InventoryMenu inventoryMenu) {
            return inventoryMenu;
        }
        return new InventoryMenu(player.m_150109_(), !player.m_7500_(), player);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The inventory is centred and then shifted 90 pixels right to make room for the codex
        // panel; e.g. a 480-wide screen gives (480 - 176) / 2 + 90 = 242.
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2 + 90;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;

        this.m_169413_();

        // The panel is only made for a non-empty codex item; otherwise codexPanel stays null.
        if (this.codexItem != null && !this.codexItem.m_41619_()) {
            int codexPanelWidth = 165;
            int codexPanelHeight = this.f_97727_;

            // Panel x works out to leftPos - 169, so the 165-wide panel ends 4 pixels left of the
            // inventory; with leftPos 242 it spans 73 to 238.
            codexPanel = new WeaponCodexPanel( this.f_97735_ - 350 + this.f_97726_ + 5,this.f_97736_,codexPanelWidth,codexPanelHeight,codexItem,codex);

            this.m_142416_(codexPanel);
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.xMouse = mouseX;
        this.yMouse = mouseY;

        this.m_280273_(guiGraphics);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        this.m_280072_(guiGraphics, mouseX, mouseY);

        if (codexPanel != null) {
            this.m_280072_(guiGraphics, mouseX, mouseY);
        }

        // Only when the menu was built fresh does the screen draw the stack that m_142621_ returns
        // from the player's open menu.
        if (screenMethod == ScreenInstance.IN_VALID) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;

            // Nothing is drawn without a player or when that stack is empty.
            if (player == null) return;

            ItemStack itemstack = player.f_36096_.m_142621_();
            if (itemstack.m_41619_()) return;

            String strangeResult = null;

            // The shown count depends on state: with f_97711_ non-empty and f_97710_ set it is
            // half the count passed through Mth.m_14167_ (5 gives 2.5 first); with f_97738_ set
            // and more than one entry in f_97737_ it is f_97720_, and a resulting empty stack is
            // labelled with a yellow 0.
            if (!this.f_97711_.m_41619_() && this.f_97710_) {
                itemstack = itemstack.m_255036_(Mth.m_14167_((float) itemstack.m_41613_() / 2.0f));
            } else if (this.f_97738_ && this.f_97737_.size() > 1) {
                itemstack = itemstack.m_255036_(this.f_97720_);
                if (itemstack.m_41619_()) {
                    strangeResult = ChatFormatting.YELLOW + "0";
                }
            }

            m_280211_(guiGraphics, itemstack, mouseX - 7, mouseY - 10, strangeResult);
        }
    }

    public void m_280211_(GuiGraphics guiGraphics, @NotNull ItemStack stack, int x, int y, String countText) {
        // The pose is saved here and restored at the end, so the 232-unit depth shift applies only
        // to this stack and its count.
        guiGraphics.m_280168_().m_85836_();

        guiGraphics.m_280168_().m_252880_(0.0F, 0.0F, 232.0F);
        guiGraphics.m_280480_(stack, x, y);
        // Uses the item's own count font when its client extensions give one, else the screen
        // font; the text moves 8 pixels up unless f_97711_ is empty.
        Font font =  IClientItemExtensions.of(stack).getFont(stack, IClientItemExtensions.FontContext.ITEM_COUNT);
        guiGraphics.m_280302_(font == null ? this.f_96547_ : font, stack, x, y - (f_97711_.m_41619_() ? 0 : 8), countText);

        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        int left = this.f_97735_;
        int top = this.f_97736_;

        guiGraphics.m_280218_(INVENTORY_LOCATION, left, top, 0, 0, this.f_97726_, this.f_97727_);

        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            // The figure is drawn at left + 51, top + 75 with scale 30, and turns by the mouse's
            // offset from a point 50 above that base; e.g. a mouse 20 pixels right of left + 51
            // passes -20 as the X input.
            renderEntityInInventoryFollowsMouse(guiGraphics,left + 51, top + 75, 30, (float) (left + 51) - this.xMouse, (float) (top + 75 - 50) - this.yMouse, this.f_96541_.f_91074_);
        }
    }

    @Override
    protected void m_280003_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Component craftKey = Component.m_237115_("container.crafting");
        guiGraphics.m_280614_(this.f_96547_, craftKey, this.f_97728_ + 89, this.f_97729_, 0x404040, false);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // With the details key, a hovered stack that is a different armor or weapon codex item,
        // not marked unimplemented, opens its own codex screen with the same previous screen; any
        // other case closes this screen. Armor is tested first, and the comparison is by
        // reference, so the very stack shown here does not reopen.
        if (keyCode == LazyUtilitiesKeyBinding.extendItemDetails.getKey().m_84873_()) {
            ItemStack held = this.getSlotUnderMouse() != null ? this.getSlotUnderMouse().m_7993_() : ItemStack.f_41583_;
            if (!held.m_41619_()) {
                if (held.m_41720_() instanceof IArmorCodex armorCodex) {
                    if (!armorCodex.isUnImplemented(held) && held != codexItem) {
                        Minecraft.m_91087_().m_91152_(new ArmorCodexInventoryScreen(Minecraft.m_91087_().f_91074_, previousScreen, held, armorCodex));
                        return true;
                    }
                }
                if (held.m_41720_() instanceof IWeaponCodex weaponCodex) {
                    if (!weaponCodex.isUnImplemented(held) && held != codexItem) {
                        Minecraft.m_91087_().m_91152_(new WeaponCodexInventoryScreen(Minecraft.m_91087_().f_91074_, previousScreen, held, weaponCodex));
                        return true;
                    }
                }
                this.m_7379_();
            } else {
                this.m_7379_();
            }
            return true;
        }

        // Escape goes through the close method so the previous screen and the codex flags are
        // restored.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        // The codex flags below are cleared even when the client reference is null.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(previousScreen);
            this.f_96541_.f_91067_.m_91601_();
        }
        RenderWeaponCodexScreenEvent.codexKeyVisibility = false;
        RenderWeaponCodexScreenEvent.activeScreenClass = null;
    }

    /**
     * Offsets become angles via atan(offset / 40), which stays within plus or minus pi/2 radians
     * however far the mouse is; e.g. an offset of 40 gives atan(1), about 0.785.
     */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        float angleX = (float)Math.atan(mouseX / 40.0F);
        float angleY = (float)Math.atan(mouseY / 40.0F);
        renderEntityInInventoryFollowsAngle(guiGraphics, x, y, scale, angleX, angleY, entity);
    }

    /**
     * Sets the entity's body, yaw, pitch and head rotations from the angles, draws it, then
     * restores all five saved values. Body turns 20 per unit of X angle and yaw 40, e.g. 0.5 gives
     * body 190 and yaw 200; pitch is -20 per unit of Y angle.
     */
    public static void renderEntityInInventoryFollowsAngle(GuiGraphics guiGraphics, int x, int y, int scale, float angleXComponent, float angleYComponent, LivingEntity entity) {
        // The base turn is pi about Z, followed by a tilt about X of the Y angle times 20 degrees
        // in radians; that tilt alone is also passed on as the camera orientation.
        Quaternionf rotation = (new Quaternionf()).rotateZ((float)Math.PI);
        Quaternionf xRotation = (new Quaternionf()).rotateX(angleYComponent * 20.0F * ((float) Math.PI / 180F));
        rotation.mul(xRotation);

        float savedYBodyRot = entity.f_20883_;
        float savedYaw = entity.m_146908_();
        float savedPitch = entity.m_146909_();
        float savedYHeadO = entity.f_20886_;
        float savedYHead = entity.f_20885_;

        entity.f_20883_ = 180.0F + angleXComponent * 20.0F;
        entity.m_146922_(180.0F + angleXComponent * 40.0F);
        entity.m_146926_(-angleYComponent * 20.0F);
        entity.f_20885_ = entity.m_146908_();
        entity.f_20886_ = entity.m_146908_();

        renderEntityInInventory(guiGraphics, x, y, scale, rotation, xRotation, entity);

        entity.f_20883_ = savedYBodyRot;
        entity.m_146922_(savedYaw);
        entity.m_146926_(savedPitch);
        entity.f_20886_ = savedYHeadO;
        entity.f_20885_ = savedYHead;
    }

    /**
     * Pushes a pose, moves to x, y at depth 50, scales by scale with Z negated, applies
     * poseRotation, draws the entity through the dispatcher, and then pops the pose and resets
     * lighting.
     */
    public static void renderEntityInInventory(GuiGraphics guiGraphics, int x, int y, int scale, Quaternionf poseRotation, @Nullable Quaternionf overrideCameraOrientation, LivingEntity entity) {
        guiGraphics.m_280168_().m_85836_();

        guiGraphics.m_280168_().m_85837_(x, y, 50.0);

        guiGraphics.m_280168_().m_252931_(new Matrix4f().scaling(scale, scale, -scale));
        guiGraphics.m_280168_().m_252781_(poseRotation);

        Lighting.m_166384_();

        EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();

        // The given quaternion is conjugated in place, so the caller's object changes;
        // renderEntityInInventoryFollowsAngle passes a fresh one on each call.
        if (overrideCameraOrientation != null) {
            overrideCameraOrientation.conjugate();
            dispatcher.m_252923_(overrideCameraOrientation);
        }

        // m_114468_ is set false only around the draw and back to true right after it.
        dispatcher.m_114468_(false);

        RenderSystem.runAsFancy(() -> dispatcher.m_114384_(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F,guiGraphics.m_280168_(), guiGraphics.m_280091_(), 15728880));

        guiGraphics.m_280262_();
        dispatcher.m_114468_(true);
        guiGraphics.m_280168_().m_85849_();

        Lighting.m_84931_();
    }
}
