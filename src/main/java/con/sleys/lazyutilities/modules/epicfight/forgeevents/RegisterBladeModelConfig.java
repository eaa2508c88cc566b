/*
 * Reloads the ModelWeaponLecter configuration from assets each time the client player logs in, so
 * every login reads it afresh.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.modules.epicfight.model.ModelWeaponLecter;

import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@SuppressWarnings("all")
public class RegisterBladeModelConfig {

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        ModelWeaponLecter.loadConfigFromAssets();
    }

}
