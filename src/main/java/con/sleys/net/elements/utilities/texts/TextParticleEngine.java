/*
 * Binds the registered text particle type to TextParticleProvider when particle providers are
 * registered on the client mod bus, so spawned text particles are built by that factory.
 */
package con.sleys.net.elements.utilities.texts;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class TextParticleEngine {
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // get() on an absent registry entry throws, so this check turns that case into a logged
        // message instead.
        if (TextParticleType.TEXT_PARTICLE.isPresent()) {
            event.registerSpriteSet(TextParticleType.TEXT_PARTICLE.get(), TextParticleProvider::new);
        } else {
            System.err.println("Error: TEXT_PARTICLE no está presente en el registro.");
        }
    }
}
