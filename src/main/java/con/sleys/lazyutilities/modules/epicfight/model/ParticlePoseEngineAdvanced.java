/*
 * Declares a class with no fields or methods of its own.
 */
package con.sleys.lazyutilities.modules.epicfight.model;

public class ParticlePoseEngineAdvanced {
}
