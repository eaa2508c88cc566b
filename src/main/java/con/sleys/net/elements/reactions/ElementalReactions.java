/*
 * Keeps a fixed table of elemental reactions, keyed by the element already present and the element
 * arriving, and applies a matched reaction to a living entity. getReaction only looks a pair up.
 * applyReaction passes the pair through a global gate (ERGCS.isBlocked or an existing
 * REACTIONS_SHIELD effect) and then a per-reaction gate (ERCS.canReact). Only then does it add the
 * reaction effect and any resulting element effect, and record the reaction in ERGCS. Failing the
 * global gate grants the shield effect instead, and debug logs print when either
 * DepuratedReactions flag is true.
 */
package con.sleys.net.elements.reactions;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.cooldowns.ERCS;
import con.sleys.net.elements.cooldowns.ERGCS;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalReactions {

    public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);
    /**
     * Duration for reactions that act at once; PYRO then HYDRO gives VAPORIZADO for 10 and then
     * HYDRO for 100.
     */
    static int INSTA_REACTION = 10;
    /**
     * Always paired with a null resultingElement, so applyReaction never builds an effect from it
     * and it only appears in the debug log.
     */
    static int NO_RETURN = 0;


    public enum Element {
        PYRO, HYDRO, GEO, CRYO, ELECTRO
    }

    /**
     * One table entry: the reaction effect and its duration, plus the element effect it leaves
     * behind, if any, and for how long. The same instance is handed to ERCS and ERGCS when
     * cooldowns are checked and recorded.
     */
    public static class Reaction {

        public final Supplier<MobEffect> effectSupplier; // Supplier que devuelve el efecto
        public final Element resultingElement; // Elemento final después de la reacción
        public final int reactionDuration;
        public final int resultingElementDuration;

        public Reaction(Supplier<MobEffect> effectSupplier, Element resultingElement, int reactionDuration, int resultingElementDuration) {
            this.effectSupplier = effectSupplier; // Guardamos el supplier
            this.resultingElement = resultingElement;
            this.reactionDuration = reactionDuration;
            this.resultingElementDuration = resultingElementDuration;
        }

        /**
         * Calls the supplier on every invocation and wraps the effect in a new instance with the
         * default amplifier.
         */
        public MobEffectInstance createEffectInstance(int duration) {
            MobEffect effect = effectSupplier.get(); // Llamamos al supplier para obtener el efecto
            return new MobEffectInstance(effect, duration);
        }
    }

    /**
     * The outer key is the element already on the entity (first) and the inner key is the incoming
     * one (second); the inner maps come from Map.of and are immutable. Order changes the outcome:
     * PYRO then HYDRO leaves HYDRO for 100, while HYDRO then PYRO leaves nothing. No element maps
     * to itself, so same-element pairs find no reaction.
     */
    public static final Map<Element, Map<Element, Reaction>> REACTIONS = new HashMap<>();

    static {

        // *-----* Desde Piro... *-----*

        REACTIONS.put(Element.PYRO, Map.of(
                Element.HYDRO, new Reaction(ElementsList.VAPORIZADO::get, Element.HYDRO, INSTA_REACTION, 100),
                Element.GEO, new Reaction(ElementsList.QUEMADURA::get, Element.PYRO, 140, 60),
                Element.CRYO, new Reaction(ElementsList.DERRETIDO::get, null, INSTA_REACTION, NO_RETURN),
                Element.ELECTRO, new Reaction(ElementsList.SOBRECARGA::get, null, INSTA_REACTION, NO_RETURN)
        ));

        // *-----* Desde Hidro... *-----*

        REACTIONS.put(Element.HYDRO, Map.of(
                //esta es la instantanea
                Element.PYRO, new Reaction(ElementsList.VAPORIZADO::get, null, INSTA_REACTION, NO_RETURN),
                Element.GEO, new Reaction(ElementsList.ENRAIZADO::get, null, 200, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.CONGELADO::get, Element.CRYO, INSTA_REACTION, 100),
                Element.ELECTRO, new Reaction(ElementsList.ELECTROCARGADO::get, Element.ELECTRO, 260, 160)
        ));

        // *-----* Desde Geo... *-----*

        // todas estas son continuas
        REACTIONS.put(Element.GEO, Map.of(
                Element.PYRO, new Reaction(ElementsList.QUEMADURA::get, null, 180, NO_RETURN),
                Element.HYDRO, new Reaction(ElementsList.ENRAIZADO::get, null, 260, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.FRIO::get, null, 200, NO_RETURN),
                Element.ELECTRO, new Reaction(ElementsList.CONDUCTOR::get, null, 220, NO_RETURN)
        ));

        // *-----* Desde Cryo... *-----*

        REACTIONS.put(Element.CRYO, Map.of(
                //esta es la instantanea
                Element.PYRO, new Reaction(ElementsList.DERRETIDO::get, Element.PYRO, INSTA_REACTION, 60),
                Element.HYDRO, new Reaction(ElementsList.CONGELADO::get, Element.CRYO, INSTA_REACTION, 100),
                // estas si tienen un mayor tiempo con menor aplicación visual
                Element.GEO, new Reaction(ElementsList.FRIO::get, Element.CRYO, 180, 100),
                // estas si tienen un mayor tiempo
                Element.ELECTRO, new Reaction(ElementsList.SUPERCONDUCTOR::get, null, 220, NO_RETURN)
        ));

        // *-----* Desde Electro... *-----*

        REACTIONS.put(Element.ELECTRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.SOBRECARGA::get, null, INSTA_REACTION, NO_RETURN),
                // cambio de Elemento
                Element.HYDRO, new Reaction(ElementsList.ELECTROCARGADO::get, Element.ELECTRO, 260, 160),
                Element.GEO, new Reaction(ElementsList.CONDUCTOR::get, null, 220, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.SUPERCONDUCTOR::get, null, 220, NO_RETURN)
        ));

    }

    public static void applyReaction(LivingEntity entity, Element first, Element second) {
        // A null result, for a same-element or unlisted pair, ends the call with no effect, no log
        // and no shield.
        Reaction reaction = getReaction(first, second);
        if (reaction != null) {
            UUID entityId = entity.m_20148_();
            // Either the ERGCS block or an existing shield sends control to the else branch, so a
            // shielded entity cannot react at all.
            if (!ERGCS.isBlocked(entityId) && !entity.m_21023_(ElementsList.REACTIONS_SHIELD.get())) {
                // Verificar el cooldown de la reacción específica de la entidad
                if (ERCS.canReact(entityId, reaction)) {
                    // Aplicar cooldown
                    ERCS.applyCooldown(entityId, reaction);
                    // Aplicar los efectos de la reacción
                    entity.m_7292_(reaction.createEffectInstance(reaction.reactionDuration));
                    // The leftover element's effect comes from
                    // ElementalStatusManager.getEffectForElement; CRYO then GEO adds FRIO for 180
                    // and then CRYO for 100.
                    if (reaction.resultingElement != null) {
                        entity.m_7292_(new MobEffectInstance(ElementalStatusManager.getEffectForElement(reaction.resultingElement), reaction.resultingElementDuration));
                    }
                    if(ElementsModVariables.DepuratedReactions || LazyUtilitiesConfigFile.isDepuratedReactions()){
                        LOGGER.info("[Elements - Elemental Reactions / Matrix] Aplicando reacción: " + first + " + " + second
                                + " -> " + reaction.effectSupplier.get().m_19481_()
                                + " con duración de reacción: " + reaction.reactionDuration
                                + " y duración del elemento resultante: " + reaction.resultingElementDuration);
                    }
                    // Recorded only after a reaction passes both gates; reactions stopped by ERCS
                    // are not recorded.
                    ERGCS.addReaction(entityId, reaction);
                } else {
                    if(ElementsModVariables.DepuratedReactions || LazyUtilitiesConfigFile.isDepuratedReactions()){
                        LOGGER.info("[Elements - Elemental Reactions / Matrix] Reacción en cooldown: " + first + " + " + second);
                    }
                }
            } else {
                if(ElementsModVariables.DepuratedReactions || LazyUtilitiesConfigFile.isDepuratedReactions()){
                    LOGGER.info("[Elements - Elemental Reactions / Matrix] En Cooldown Global");
                    // An entity with no entry prints 0.
                    LOGGER.info("[Elements - Elemental Reactions / Matrix] Condicion de cooldown global: "
                            + ERGCS.ergcs_globalCooldowns.getOrDefault(entityId, 0));
                }
                // Adding the shield only when it is absent leaves an existing shield's remaining
                // time unchanged. The new shield lasts 400 at amplifier 0 and is not ambient,
                // visible, and without an icon.
                if (!entity.m_21023_(ElementsList.REACTIONS_SHIELD.get())) {
                    entity.m_7292_(new MobEffectInstance(ElementsList.REACTIONS_SHIELD.get(), 400, 0, false, true, false));
                }
            }
        }
    }

    public static Reaction getReaction(Element first, Element second) {
        // The empty-map default makes a first element missing from the outer map yield null
        // instead of throwing.
        return REACTIONS.getOrDefault(first, Map.of()).get(second);
    }
}
