/*
 * Sets up a deferred particle registry in the "elements" namespace with a single simple type,
 * text_particle; register must hook it to the mod event bus before TEXT_PARTICLE can resolve.
 */
package con.sleys.net.elements.utilities.texts;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class TextParticleType {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.f_256890_, "elements");

    public static final RegistryObject<SimpleParticleType> TEXT_PARTICLE = PARTICLES.register("text_particle",
            () -> new SimpleParticleType(false)
    );

    public static void register(IEventBus eventBus) {
        PARTICLES.register(eventBus);
    }
}
