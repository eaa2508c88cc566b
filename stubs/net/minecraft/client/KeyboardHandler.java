// Stand-in for Minecraft's net.minecraft.client.KeyboardHandler (host class): a key press or release from the host.
// With a screen open, Forge's ScreenEvent.KeyPressed.Pre is posted, then the screen's keyPressed, then - only when the
// screen did not handle the key - ScreenEvent.KeyPressed.Post. With no screen, the key mappings bound to it are set.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class KeyboardHandler
{
    private final Minecraft minecraft;

    public KeyboardHandler(Minecraft minecraft)
    {
        this.minecraft = minecraft;
    }

    /** keyPress: action 1 press, 0 release, 2 repeat. Returns whether a screen handled it. */
    public boolean m_90893_(long window, int key, int scanCode, int action, int modifiers)
    {
        Screen screen = minecraft.f_91080_;
        if (screen != null)
        {
            if (action == 0)
            {
                if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyReleased.Pre(screen, key))) return true;
                if (screen.m_7920_(key, scanCode, modifiers)) return true;
                return MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyReleased.Post(screen, key));
            }
            if (MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, key))) return true;
            if (screen.m_7933_(key, scanCode, modifiers)) return true;
            return MinecraftForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Post(screen, key));
        }

        InputConstants.Key k = InputConstants.Type.KEYSYM.m_84895_(key);
        if (action == 0)
        {
            KeyMapping.set(k, false);
        }
        else
        {
            // Only the down state is set; the game also counts a click here, which consumeClick
            // later takes.
            KeyMapping.set(k, true);
        }
        return false;
    }

    /** Host side: a full key stroke (press then release). */
    public void stroke(int key)
    {
        m_90893_(0L, key, 0, 1, 0);
        m_90893_(0L, key, 0, 0, 0);
    }
}
