/*
 * Spawns one particle in the client's current level at the given position and speed, and does
 * nothing when no level is loaded.
 */
package con.sleys.lazyutilities.network;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class STCParticlePacketClient {

  public static void handleParticlePacket(ParticleOptions particle, double x, double y, double z, double speedX,
      double speedY, double speedZ) {
    Level level = Minecraft.m_91087_().f_91073_;
    if (level != null) {
      level.m_7106_(particle, x, y, z, speedX, speedY, speedZ);
    }
  }
}
