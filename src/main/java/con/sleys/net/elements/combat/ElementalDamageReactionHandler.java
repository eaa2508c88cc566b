/*
 * Declares an empty class with no fields or methods.
 */
package con.sleys.net.elements.combat;

public class ElementalDamageReactionHandler {
}
