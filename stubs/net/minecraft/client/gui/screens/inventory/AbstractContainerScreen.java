// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen (host class): a menu's
// screen: background, widgets, the slots' items, then the labels (drawn relative to leftPos/topPos). The hovered slot
// is set by the host (hover action) and read through getSlotUnderMouse. The inventory key closes it; a key the screen
// does not use returns false, so Forge's KeyPressed.Post follows.
package net.minecraft.client.gui.screens.inventory;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen
{
    /** imageWidth */
    protected int f_97726_ = 176;
    /** imageHeight */
    protected int f_97727_ = 166;
    /** titleLabelX */
    protected int f_97728_;
    /** titleLabelY */
    protected int f_97729_;
    /** inventoryLabelX */
    protected int f_97730_;
    /** inventoryLabelY */
    protected int f_97731_;
    /** menu */
    protected final T f_97732_;
    /** playerInventoryTitle */
    protected final Component f_169604_;
    /** leftPos */
    protected int f_97735_;
    /** topPos */
    protected int f_97736_;
    /** Host side: the slot under the mouse (the host's hoveredSlot). */
    public Slot hoveredSlot;
    /** draggingItem */
    protected ItemStack f_97711_ = ItemStack.f_41583_;
    /** isSplittingStack */
    protected boolean f_97710_;
    /** quickCraftSlots */
    protected final Set<Slot> f_97737_ = new HashSet<>();
    /** isQuickCrafting */
    protected boolean f_97738_;
    /** quickCraftingRemainder */
    protected int f_97720_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title)
    {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = this.f_97727_ - 94;
    }

    /** getMenu */
    public T m_6262_() { return f_97732_; }

    /** Forge's getSlotUnderMouse */
    public Slot getSlotUnderMouse() { return hoveredSlot; }

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }

    /** init: centres the image. */
    @Override
    protected void m_7856_()
    {
        super.m_7856_();
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        // Unlike Minecraft, no hovered-slot highlight or carried item is drawn.
        for (Slot slot : f_97732_.f_38839_)
        {
            ItemStack stack = slot.m_7993_();
            graphics.m_280480_(stack, slot.f_40220_, slot.f_40221_);
            graphics.m_280302_(f_96547_, stack, slot.f_40220_, slot.f_40221_, null);
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }

    /** renderBg */
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** renderLabels: the title and the player inventory title, relative to the image. */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY)
    {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    /** renderTooltip: the hovered slot's item tooltip, when nothing is carried. */
    protected void m_280072_(GuiGraphics graphics, int x, int y)
    {
        if (f_97732_.m_142621_().m_41619_() && hoveredSlot != null && hoveredSlot.m_6657_())
            graphics.m_280153_(f_96547_, hoveredSlot.m_7993_(), x, y);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers)
    {
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        // Unlike Minecraft, this stub ignores the hotbar and pick-item keys, and the drop key
        // throws nothing.
        if (f_96541_ != null && keyCode == f_96541_.f_91066_.f_92092_.getKey().m_84873_())
        {
            m_7379_();
            return true;
        }
        // the drop key counts as used, with or without an item under the mouse (Forge's MC-146650 emulation)
        return f_96541_ != null && keyCode == f_96541_.f_91066_.f_92094_.getKey().m_84873_();
    }

    /** onClose: the client's side of closing the container (back to the inventory menu), then the screen goes. */
    @Override
    public void m_7379_()
    {
        if (f_96541_ != null && f_96541_.f_91074_ != null)
            f_96541_.f_91074_.f_36096_ = f_96541_.f_91074_.f_36095_;
        super.m_7379_();
    }
}
