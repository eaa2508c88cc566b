/*
 * Declares an empty class that has no fields or methods.
 */
package con.sleys.net.epicfightutilities.utilities.particle;

public class ParticlePoseEngineAdvanced {
}
