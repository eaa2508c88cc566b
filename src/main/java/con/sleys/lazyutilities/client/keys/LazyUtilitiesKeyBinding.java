/*
 * Builds one key mapping, with X as its default key, when RegisterKeyMappingsEvent fires, and
 * keeps it in a static field that codex screens compare key codes against.
 */
package con.sleys.lazyutilities.client.keys;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class LazyUtilitiesKeyBinding
{
    /**
     * Null until onKeyRegister runs, so readers must not use it before that event.
     */
    public static KeyMapping extendItemDetails;

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event)
    {
        extendItemDetails = new KeyMapping(
                "lazy_utilities.key.render_details_screen",             // Translation key
                InputConstants.Type.KEYSYM,                     // Key type
                GLFW.GLFW_KEY_X,                                // Default key (X)
                "lazy_utilities.key.config_name");    // Key category
        event.register(extendItemDetails);
    }
}
