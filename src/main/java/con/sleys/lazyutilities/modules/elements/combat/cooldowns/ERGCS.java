/*
 * Keeps one integer load per entity that rises with each reaction and blocks further reactions
 * once it reaches 205. addReaction adds the reaction's weight from a static table.
 * decreaseCooldown lowers the load by one without going below zero, and resetCooldown drops the
 * entity's entry. How fast the load falls depends only on how often callers invoke
 * decreaseCooldown. The map is public, so other classes can also read or change it directly.
 */
package con.sleys.lazyutilities.modules.elements.combat.cooldowns;

import con.sleys.lazyutilities.modules.elements.combat.reactions.ElementalReactions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ERGCS {
    /**
     * Every method here treats an absent entity as 0, so removing an entry and storing 0 give the
     * same answers.
     */
    public static final Map<UUID, Integer> ergcs_globalCooldowns = new HashMap<>();
    /**
     * Weight each reaction adds to the load; reactions not listed add 1.
     */
    private static final Map<ElementalReactions.Reaction, Integer> reactionIntensities = new HashMap<>();
    /**
     * Blocking is inclusive: a load of exactly 205 already counts as blocked.
     */
    private static final int GLOBAL_THRESHOLD = 205;
    static {
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.CRYO), 17);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.PYRO), 13);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.PYRO), 8);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.ELECTRO), 8);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.HYDRO), 10);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.PYRO), 12);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.HYDRO), 25);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.CRYO), 25);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.HYDRO), 3);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.ELECTRO), 3);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.GEO), 4);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.GEO).get(ElementalReactions.Element.CRYO), 6);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.GEO), 4);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.GEO).get(ElementalReactions.Element.PYRO), 5);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.GEO), 6);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.GEO).get(ElementalReactions.Element.ELECTRO), 6);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.CRYO), 10);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.ELECTRO), 10);
        // These repeat the ELECTRO/HYDRO keys set earlier, so the weight in effect is 6 rather
        // than 3.
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.HYDRO), 6);
        reactionIntensities.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.ELECTRO), 6);
    }


    /**
     * Eight reactions at weight 25 give 200, still open; one more gives 225, blocked, and 21
     * decreaseCooldown calls bring it back to 204.
     */
    public static boolean isBlocked(UUID entityId) {
        return ergcs_globalCooldowns.getOrDefault(entityId, 0) >= GLOBAL_THRESHOLD;
    }

    public static void addReaction(UUID entityId, ElementalReactions.Reaction reaction) {
        // Not capped, so the load keeps growing past the threshold with each call.
        ergcs_globalCooldowns.put(entityId, ergcs_globalCooldowns.getOrDefault(entityId, 0) + reactionIntensities.getOrDefault(reaction, 1));
    }

    public static void decreaseCooldown(UUID entityId) {
        // Math.max pins the load at 0, and an unknown entity gets an explicit 0 entry rather than
        // staying absent.
        ergcs_globalCooldowns.put(entityId, Math.max(0, ergcs_globalCooldowns.getOrDefault(entityId, 0) - 1));
    }

    public static void resetCooldown(UUID entityId) {
        ergcs_globalCooldowns.remove(entityId);
    }

    public static int getCooldown(UUID entityId) {
        return ergcs_globalCooldowns.getOrDefault(entityId, 0);
    }
}
