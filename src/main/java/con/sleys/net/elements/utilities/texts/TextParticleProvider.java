/*
 * Builds client text particles from TextParticleData entries, reading the cache id from the x
 * velocity argument rather than using it as motion.
 */
package con.sleys.net.elements.utilities.texts;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

public class TextParticleProvider implements ParticleProvider<SimpleParticleType> {

    private final SpriteSet sprites;

    public TextParticleProvider(SpriteSet spriteSet) {
        this.sprites = spriteSet;
    }

    @Override
    public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        // The cast truncates toward zero, so the id must be passed as a whole number, e.g. 7.0
        // gives id 7.
        int id = (int) dx;
        TextParticleData.Entry data = TextParticleData.getAndRemove(id);
        // An id already used or never cached yields null, so nothing is spawned.
        if (data == null) return null;
        return new TextParticle(level, x, y, z, data.text(), data.color(), data.lifetime());
    }
}
