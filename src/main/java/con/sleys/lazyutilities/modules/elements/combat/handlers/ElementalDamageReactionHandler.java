/*
 * Declares a handler class that holds no fields or methods.
 */
package con.sleys.lazyutilities.modules.elements.combat.handlers;

public class ElementalDamageReactionHandler {
}
