/*
 * Contract for spawning particles in a level between a source and a target position.
 */
package con.sleys.lazyutilities.interfaces;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface IParticleEmitterPacket {
    public void emit(Level level, Vec3 fromPos, Vec3 targetPos);
}
