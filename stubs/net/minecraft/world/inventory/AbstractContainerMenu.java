// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (host class): a menu's slots and the
// item carried on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu
{
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();

    private ItemStack carried = ItemStack.f_41583_;

    /** addSlot: numbers the slot by its place in the list. */
    protected Slot m_38897_(Slot slot)
    {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) { return f_38839_.get(index); }

    /** getCarried */
    public ItemStack m_142621_() { return carried; }
}
