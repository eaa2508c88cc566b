/*
 * Builds a TextParticle from the received values and hands it to TextParticleSystem, but only
 * while a client level is loaded. A null scale is passed unchanged to the TextParticle
 * constructor.
 */
package con.sleys.lazyutilities.network;

import con.sleys.lazyutilities.modules.elements.client.particle.TextParticle;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class STCTextParticlePacketClient {
  public static void handleTextParticlePacket(double x, double y, double z, Component text, int color, int lifetime, @Nullable Float scale) {
    Minecraft mc = Minecraft.m_91087_();
    ClientLevel level = mc.f_91073_;
    if (level != null) {
      TextParticle particle = new TextParticle(level, x, y, z, text, color, lifetime, scale);
      TextParticleSystem.addParticle(particle);
    }
  }
}
