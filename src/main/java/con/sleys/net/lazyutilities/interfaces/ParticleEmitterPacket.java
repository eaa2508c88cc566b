package con.sleys.net.lazyutilities.interfaces;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Interface funcional usada para emitir partículas.
 * Define un contrato para implementar métodos que generen partículas
 * desde una dimensión con coordenadas y velocidad.
 */
public interface ParticleEmitterPacket
{
	/**
	 * Método que debe implementarse para emitir partículas en una posición concreta.
	 *
	 * @param level    Nivel (world) donde se quieren crear las partículas.
	 * @param position Posición donde deben aparecer.
	 * @param velocity Dirección/impulso con el que se moverán.
	 */
	void emit(Level level, Vec3 position, Vec3 velocity);
}
