// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (host class): the player's own menu with the
// host's slot order and positions: 0 crafting result, 1-4 crafting grid, 5-8 armour (head first), 9-35 main
// inventory, 36-44 hotbar, 45 offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu
{
    /**
     * The active flag and owner are ignored here.
     */
    public InventoryMenu(Inventory inventory, boolean active, Player owner)
    {
        m_38897_(new Slot(null, 0, 154, 28));
        for (int row = 0; row < 2; ++row)
            for (int col = 0; col < 2; ++col)
                m_38897_(new Slot(null, col + row * 2, 98 + col * 18, 18 + row * 18));
        for (int k = 0; k < 4; ++k)
            m_38897_(new Slot(inventory, 39 - k, 8, 8 + k * 18));
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                m_38897_(new Slot(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; ++col)
            m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        m_38897_(new Slot(inventory, 40, 77, 62));
    }
}
