// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen (host class): the player's
// inventory screen over the player's InventoryMenu, titled "Crafting".
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu>
{
    public static final ResourceLocation INVENTORY_LOCATION = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/gui/container/inventory.png");

    public InventoryScreen(Player player)
    {
        super(player.f_36095_, player.m_150109_(), Component.m_237115_("container.crafting"));
        this.f_97728_ = 97;
    }

    /** render: background, the container screen, then the hovered item's tooltip. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY)
    {
        // Draws only the inventory texture; Minecraft's version of this method also draws the
        // player model in the frame, turned toward the mouse, which this stub leaves out.
        graphics.m_280218_(INVENTORY_LOCATION, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    /** renderLabels: only the title. */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY)
    {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
    }
}
