/*
 * Single emit callback taking a level, a position vector and a velocity vector.
 */
package con.sleys.lazyutilities.interfaces;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ParticleEmitterPacket {
    void emit(Level level,Vec3 position,Vec3 velocity);
}
