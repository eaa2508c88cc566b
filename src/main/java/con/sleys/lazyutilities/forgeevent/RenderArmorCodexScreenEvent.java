/*
 * Opens the armor codex screen when the extend-details key is pressed over a hovered IArmorCodex
 * stack in a container screen, and tracks that the codex is open. codexKeyVisibility and
 * activeScreenClass are set on open and cleared when an ArmorCodexInventoryScreen closes. The key
 * therefore cannot open a second codex while one is showing.
 */
package con.sleys.lazyutilities.forgeevent;

import con.sleys.lazyutilities.client.keys.LazyUtilitiesKeyBinding;
import con.sleys.lazyutilities.client.screens.ArmorCodexInventoryScreen;
import con.sleys.lazyutilities.interfaces.IArmorCodex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RenderArmorCodexScreenEvent {
    public static boolean codexKeyVisibility = false;
    public static Class<?> activeScreenClass = null;

    @SubscribeEvent
    public static void onScreenWeaponKey(ScreenEvent.KeyPressed.Post event) {
        if(event == null) return;
        if(event.getScreen() instanceof AbstractContainerScreen<?> container) {
            // With no slot under the mouse, the stack falls back to ItemStack.f_41583_, so the
            // checks below run on that stack instead of on null.
            ItemStack held = container.getSlotUnderMouse() != null ? container.getSlotUnderMouse().m_7993_() : ItemStack.f_41583_;
            boolean isUnImplemented = false;

            if(held.m_41720_() instanceof IArmorCodex codex) isUnImplemented = codex.isUnImplemented(held);

            // Stacks whose codex reports itself unimplemented stop here, before the key is
            // compared.
            if(isUnImplemented) return;

            if(!held.m_41619_() && held.m_41720_() instanceof IArmorCodex codex) {
                if(event.getKeyCode()
                        == LazyUtilitiesKeyBinding.extendItemDetails.getKey().m_84873_() && !codexKeyVisibility) {
                    // The current container screen is passed along with the stack and codex when
                    // switching to the codex screen.
                    Minecraft.m_91087_().m_91152_(
                            new ArmorCodexInventoryScreen(
                                    Minecraft.m_91087_().f_91074_,
                                    event.getScreen(),
                                    held,
                                    codex
                            )
                    );

                    codexKeyVisibility = true;
                    activeScreenClass = ArmorCodexInventoryScreen.class;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onScreenClose(ScreenEvent.Closing event) {
        if(event.getScreen() instanceof ArmorCodexInventoryScreen) {
            codexKeyVisibility = false;
            activeScreenClass = null;
        }
    }

}
