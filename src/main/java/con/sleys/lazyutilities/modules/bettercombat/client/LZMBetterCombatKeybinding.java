/*
 * Creates the ultimate-skill key mapping, bound to C by default, when Forge asks mods to register
 * key mappings.
 */
package con.sleys.lazyutilities.modules.bettercombat.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class LZMBetterCombatKeybinding {
    /**
     * Stays null until onKeyRegister assigns it, so nothing may read it before key registration
     * has run.
     */
    public static KeyMapping ultimateSkillKeyBinding;

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event){
        ultimateSkillKeyBinding = new KeyMapping("lzm_bettercombat.key.ultimate_skill",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_C,
                "lzm_bettercombat.key.config_name");

        event.register(ultimateSkillKeyBinding);
    }
}
