/*
 * Tracks cooldowns per entity and per reaction as wall-clock expiry times in milliseconds. A
 * static table gives each reaction a cooldown length. Each reaction is looked up in
 * ElementalReactions.REACTIONS by a pair of elements. applyCooldown stamps now plus that length,
 * and canReact later compares the stamp with System.currentTimeMillis. The gate therefore only
 * takes effect after applyCooldown has run for that entity and reaction. Both maps are static
 * HashMaps shared by every caller.
 */
package con.sleys.lazyutilities.modules.elements.combat.cooldowns;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.combat.reactions.ElementalReactions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ERCS {
    private static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    /**
     * Maps an entity UUID to a map from reaction to the millisecond time at which that reaction
     * may fire again; applyCooldown creates the inner maps on first use.
     */
    private static final Map<UUID, Map<ElementalReactions.Reaction, Long>> ercs_cooldowns = new HashMap<>();
    private static final Map<ElementalReactions.Reaction, Integer> reactionCooldowns = new HashMap<>();
    static {
        // Element order matters: PYRO then CRYO (925 ms) and CRYO then PYRO (850 ms) are separate
        // keys, unless REACTIONS yields the same Reaction for both, in which case the later put
        // wins.
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.CRYO), 925);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.PYRO), 850);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.PYRO), 420);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.ELECTRO), 420);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.HYDRO), 580);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.PYRO), 605);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.HYDRO), 1200);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.CRYO), 1200);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.HYDRO), 300);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.ELECTRO), 300);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.GEO), 315);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.GEO).get(ElementalReactions.Element.CRYO), 380);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.PYRO).get(ElementalReactions.Element.GEO), 315);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.GEO).get(ElementalReactions.Element.PYRO), 335);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.GEO), 335);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.GEO).get(ElementalReactions.Element.ELECTRO), 335);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.CRYO), 530);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.CRYO).get(ElementalReactions.Element.ELECTRO), 530);
        // These repeat the ELECTRO/HYDRO keys set above, so they replace the 300 ms values and 335
        // ms is what applyCooldown reads.
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.ELECTRO).get(ElementalReactions.Element.HYDRO), 335);
        reactionCooldowns.put(ElementalReactions.REACTIONS.get(ElementalReactions.Element.HYDRO).get(ElementalReactions.Element.ELECTRO), 335);
    }

    /**
     * Returns true when the entity has no stamp for this reaction or the stamp is at or before
     * now; a stamp of 10925 blocks at 10924 and allows at 10925.
     */
    public static boolean canReact(UUID entityId, ElementalReactions.Reaction reaction) {
        // The default map is never stored, so querying an unknown entity leaves ercs_cooldowns
        // unchanged.
        Map<ElementalReactions.Reaction, Long> entityCooldowns = ercs_cooldowns.getOrDefault(entityId, new HashMap<>());
        long currentTime = System.currentTimeMillis();
        return !entityCooldowns.containsKey(reaction) || entityCooldowns.get(reaction) <= currentTime;
    }

    public static void applyCooldown(UUID entityId, ElementalReactions.Reaction reaction) {
        // Reactions missing from the table fall back to 100 ms; PYRO then CRYO applied at 10000 ms
        // expires at 10925, replacing any earlier expiry even if it had not passed.
        int cooldown = reactionCooldowns.getOrDefault(reaction, 100);
        long expireTime = System.currentTimeMillis() + cooldown;
        ercs_cooldowns.computeIfAbsent(entityId, k -> new HashMap<>()).put(reaction, expireTime);
        // The reaction's effect supplier is invoked only when the ERCS debug flag is on.
        if (ElementsModuleConfig.isDepurateERCS()) LOGGER.info("[ERCS] Cooldown aplicado: " + reaction.effectSupplier.get().m_19481_() + " hasta " + expireTime + " (Duraci\u00f3n: " + cooldown + "ms)");
    }
}
