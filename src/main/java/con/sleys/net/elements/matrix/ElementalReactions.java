/*
 * Holds a fixed table of elemental reactions, keyed by the element already on an entity and then
 * the element arriving, and applies them. Each Reaction names the effect to give and for how long.
 * It may also name a resulting element, whose status effect is given afterwards for its own
 * duration. applyReaction looks up the pair, adds the reaction effect, and then adds the resulting
 * element's effect taken from ElementalStatusManager.getEffectForElement. It logs when either
 * debug flag is on, while ElementalStatusManager decides when a pair is applied.
 */
package con.sleys.net.elements.matrix;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.main.ConfigFile;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalReactions {
    public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);
    /**
     * Duration given to reactions that act at once; MobEffectInstance durations are in ticks, so
     * 10 is half a second.
     */
    static int INSTA_REACTION = 10;
    /**
     * Only ever paired with a null resultingElement, so applyReaction never uses this duration.
     */
    static int NO_RETURN = 0;

    public enum Element {
        PYRO, HYDRO, GEO, CRYO, ELECTRO
    }

    public static class Reaction {
        public final Supplier<MobEffect> effectSupplier;
        public final Element resultingElement;
        public final int reactionDuration;
        public final int resultingElementDuration;

        public Reaction(Supplier<MobEffect> effectSupplier, Element resultingElement,
                        int reactionDuration, int resultingElementDuration) {
            this.effectSupplier = effectSupplier;
            this.resultingElement = resultingElement;
            this.reactionDuration = reactionDuration;
            this.resultingElementDuration = resultingElementDuration;
        }

        /**
         * The supplier is resolved here rather than when the table is filled, so the effect only
         * has to exist by the time a reaction fires; the instance sets only a duration.
         */
        public MobEffectInstance createEffectInstance(int duration) {
            MobEffect effect = effectSupplier.get();
            return new MobEffectInstance(effect, duration);
        }
    }

    /**
     * The outer key is the first (stored) element and the inner key the incoming one. No element
     * maps to itself, so repeating an element finds no reaction. Order matters: PYRO then HYDRO
     * gives VAPORIZADO and leaves HYDRO for 100 ticks, while HYDRO then PYRO gives VAPORIZADO with
     * nothing left.
     */
    private static final Map<Element, Map<Element, Reaction>> REACTIONS = new HashMap<>();

    static {
        REACTIONS.put(Element.PYRO, Map.of(
                Element.HYDRO, new Reaction(ElementsList.VAPORIZADO::get, Element.HYDRO, INSTA_REACTION, 100),
                Element.GEO, new Reaction(ElementsList.QUEMADURA::get, Element.PYRO, 140, 60),
                Element.CRYO, new Reaction(ElementsList.DERRETIDO::get, null, INSTA_REACTION, NO_RETURN),
                Element.ELECTRO, new Reaction(ElementsList.SOBRECARGA::get, null, INSTA_REACTION, NO_RETURN)
        ));

        REACTIONS.put(Element.HYDRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.VAPORIZADO::get, null, INSTA_REACTION, NO_RETURN),
                Element.GEO, new Reaction(ElementsList.ENRAIZADO::get, null, 200, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.CONGELADO::get, Element.CRYO, INSTA_REACTION, 100),
                Element.ELECTRO, new Reaction(ElementsList.ELECTROCARGADO::get, Element.ELECTRO, 260,160)
        ));

        REACTIONS.put(Element.GEO, Map.of(
                Element.PYRO, new Reaction(ElementsList.QUEMADURA::get, null, 180, NO_RETURN),
                Element.HYDRO, new Reaction(ElementsList.ENRAIZADO::get, null, 260, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.FRIO::get, null, 200, NO_RETURN),
                Element.ELECTRO, new Reaction(ElementsList.CONDUCTOR::get, null, 220, NO_RETURN)
        ));

        REACTIONS.put(Element.CRYO, Map.of(
                Element.PYRO, new Reaction(ElementsList.DERRETIDO::get, Element.PYRO, INSTA_REACTION, 60),
                Element.HYDRO, new Reaction(ElementsList.CONGELADO::get, Element.CRYO, INSTA_REACTION, 100),
                Element.GEO, new Reaction(ElementsList.FRIO::get, Element.CRYO, 180, 100),
                Element.ELECTRO, new Reaction(ElementsList.SUPERCONDUCTOR::get, null, 220, NO_RETURN)
        ));

        REACTIONS.put(Element.ELECTRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.SOBRECARGA::get, null, INSTA_REACTION, NO_RETURN),
                Element.HYDRO, new Reaction(ElementsList.ELECTROCARGADO::get, Element.ELECTRO, 260, 160),
                Element.GEO, new Reaction(ElementsList.CONDUCTOR::get, null, 220, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.SUPERCONDUCTOR::get, null, 220, NO_RETURN)
        ));
    }

    public static void applyReaction(LivingEntity entity, Element first, Element second) {
        Reaction reaction = getReaction(first, second);
        // A pair without an entry applies nothing and logs nothing.
        if (reaction != null) {
            entity.m_7292_(reaction.createEffectInstance(reaction.reactionDuration));
            if (reaction.resultingElement != null) {
                // elemento resultante
                entity.m_7292_(new MobEffectInstance(ElementalStatusManager.getEffectForElement(reaction.resultingElement), reaction.resultingElementDuration));
            }
            // Log de depuración
            if (ElementsModVariables.DepuratedReactions || ConfigFile.isDepuratedReactions()) {
                LOGGER.info("[Elements - Elemental Reactions / Matrix] Aplicando reacción: " + first + " + " + second + " -> " + reaction.effectSupplier.get().m_19481_() +
                        " con duración de reacción: " + reaction.reactionDuration + " y duración del elemento resultante: " + reaction.resultingElementDuration);
            }
        }
    }

    public static Reaction getReaction(Element first, Element second) {
        // A first element with no entry falls back to an empty map, so the result is null rather
        // than an exception; every Element currently has an entry.
        return REACTIONS.getOrDefault(first, Map.of()).get(second);
    }
}
