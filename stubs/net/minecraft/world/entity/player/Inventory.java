// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory (host class): 36 main slots (0-8 the hotbar),
// 4 armour slots (36-39: feet, legs, chest, head) and the offhand (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory
{
    private final ItemStack[] slots = new ItemStack[41];
    public int f_35977_;

    public Inventory()
    {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public ItemStack m_8020_(int index) { return index >= 0 && index < slots.length ? slots[index] : ItemStack.f_41583_; }

    public void m_6836_(int index, ItemStack stack) { slots[index] = stack; }

    /**
     * Never merges into matching stacks, unlike Minecraft's add.
     */
    public boolean m_36054_(ItemStack stack)
    {
        for (int i = 0; i < 36; i++)
            if (slots[i].m_41619_())
            {
                slots[i] = stack;
                return true;
            }
        return false;
    }
}
