/*
 * Holds a fixed table of elemental reactions, keyed by the element already on an entity and then
 * the newly applied one, and applies the chosen reaction as mob effects. applyReaction looks up
 * the pair and runs three checks before doing anything: the ERGCS block check, a REACTIONS_SHIELD
 * check and the per-reaction ERCS check. If all pass, it adds the reaction effect and, when one is
 * defined, the effect of the resulting element. A reaction that goes through is put on its ERCS
 * cooldown and recorded with ERGCS, while a blocked or shielded entity gets the shield effect
 * instead. Debug messages depend on the depurate-reactions config flag.
 */
package con.sleys.lazyutilities.modules.elements.combat.reactions;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.combat.cooldowns.ERCS;
import con.sleys.lazyutilities.modules.elements.combat.cooldowns.ERGCS;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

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
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    /**
     * Duration used for reactions that act at once; NO_RETURN fills resultingElementDuration for
     * every reaction whose resultingElement is null.
     */
    static int INSTA_REACTION = 10;
    static int NO_RETURN = 0;

    public enum Element {PYRO, HYDRO, GEO, CRYO, ELECTRO}

    /**
     * One table entry: the effect to apply, the element left on the entity afterwards (null when
     * none) and the two effect durations in ticks.
     */
    public static class Reaction {
        public final Supplier<MobEffect> effectSupplier;
        public final Element resultingElement;
        public final int reactionDuration;
        public final int resultingElementDuration;

        public Reaction(Supplier<MobEffect> effectSupplier, Element resultingElement, int reactionDuration, int resultingElementDuration) {
            this.effectSupplier = effectSupplier;
            this.resultingElement = resultingElement;
            this.reactionDuration = reactionDuration;
            this.resultingElementDuration = resultingElementDuration;
        }

        /**
         * The supplier is resolved here, on each call, rather than when the table is built in the
         * static block.
         */
        public MobEffectInstance createEffectInstance(int duration) {
            MobEffect effect = effectSupplier.get();
            return new MobEffectInstance(effect, duration);
        }
    }

    /**
     * The outer key is the element already present and the inner key the new one, so the table is
     * not symmetric. For example, PYRO then GEO gives BURNING for 140 ticks and leaves PYRO for
     * 60, while GEO then PYRO gives BURNING for 180 with no element left. No row has a
     * same-element entry, so a repeated element finds no reaction.
     */
    public static final Map<Element, Map<Element, Reaction>>
            REACTIONS = new HashMap<>();

    static {
        REACTIONS.put(Element.PYRO, Map.of(
                Element.HYDRO, new Reaction(ElementsList.VAPORIZED::get, Element.HYDRO, INSTA_REACTION, 100),
                Element.GEO, new Reaction(ElementsList.BURNING::get, Element.PYRO, 140, 60),
                Element.CRYO, new Reaction(ElementsList.MELTED::get, null, INSTA_REACTION, NO_RETURN),
                Element.ELECTRO, new Reaction(ElementsList.OVERLOAD::get, null, INSTA_REACTION, NO_RETURN)
        ));
        REACTIONS.put(Element.HYDRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.VAPORIZED::get, null, INSTA_REACTION, NO_RETURN),
                Element.GEO, new Reaction(ElementsList.ROOTED::get, null, 200, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.FROZEN::get, Element.CRYO, INSTA_REACTION, 100),
                Element.ELECTRO, new Reaction(ElementsList.ELECTROCHARGED::get, Element.ELECTRO, 260, 160)
        ));
        REACTIONS.put(Element.GEO, Map.of(
                Element.PYRO, new Reaction(ElementsList.BURNING::get, null, 180, NO_RETURN),
                Element.HYDRO, new Reaction(ElementsList.ROOTED::get, null, 260, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.COLD::get, null, 200, NO_RETURN),
                Element.ELECTRO, new Reaction(ElementsList.CONDUCTOR::get, null, 220, NO_RETURN)
        ));
        REACTIONS.put(Element.CRYO, Map.of(
                Element.PYRO, new Reaction(ElementsList.MELTED::get, Element.PYRO, INSTA_REACTION, 60),
                Element.HYDRO, new Reaction(ElementsList.FROZEN::get, Element.CRYO, INSTA_REACTION, 100),
                Element.GEO, new Reaction(ElementsList.COLD::get, Element.CRYO, 180, 100),
                Element.ELECTRO, new Reaction(ElementsList.SUPERCONDUCTOR::get, null, 220, NO_RETURN)
        ));
        REACTIONS.put(Element.ELECTRO, Map.of(
                Element.PYRO, new Reaction(ElementsList.OVERLOAD::get, null, INSTA_REACTION, NO_RETURN),
                Element.HYDRO, new Reaction(ElementsList.ELECTROCHARGED::get, Element.ELECTRO, 260, 160),
                Element.GEO, new Reaction(ElementsList.CONDUCTOR::get, null, 220, NO_RETURN),
                Element.CRYO, new Reaction(ElementsList.SUPERCONDUCTOR::get, null, 220, NO_RETURN)
        ));
    }

    /**
     * A pair with no reaction does nothing at all: no effect, no log and no shield.
     */
    public static void applyReaction(LivingEntity entity, Element first, Element second) {
        Reaction reaction = getReaction(first, second);
        if (reaction != null) {
            UUID entityId = entity.m_20148_();
            // Either an ERGCS block or an active shield sends the call to the else branch, so
            // neither lets a reaction through.
            if (!ERGCS.isBlocked(entityId) && !entity.m_21023_(ElementsList.REACTIONS_SHIELD.get())) {
                if (ERCS.canReact(entityId, reaction)) {
                    // The cooldown is set before any effect is added.
                    ERCS.applyCooldown(entityId, reaction);
                    entity.m_7292_(reaction.createEffectInstance(reaction.reactionDuration));
                    if (reaction.resultingElement != null)
                        entity.m_7292_(new MobEffectInstance(ElementalStatusManager.getEffectForElement(reaction.resultingElement), reaction.resultingElementDuration));
                    if (ElementsModuleConfig.isDepurateReactions()) {
                        LOGGER.info("[Reactions Matrix] Aplicando reacci\u00f3n: " + first + " + " + second + " -> "
                                + reaction.effectSupplier.get().m_19481_() + " con duraci\u00f3n de reacci\u00f3n: "
                                + reaction.reactionDuration + " y duraci\u00f3n del elemento resultante: "
                                + reaction.resultingElementDuration);
                    }
                    // Only reactions that actually applied are recorded here; ones refused by ERCS
                    // are not.
                    ERGCS.addReaction(entityId, reaction);
                } else if (ElementsModuleConfig.isDepurateReactions())
                    LOGGER.info("[Reactions Matrix] Reacci\u00f3n en cooldown: " + first + " + " + second);
            } else {
                if (ElementsModuleConfig.isDepurateReactions()) {
                    LOGGER.info("[Reactions Matrix] En Cooldown Global");
                    LOGGER.info("[Reactions Matrix] Condici\u00f3n de cooldown global: "
                            + ERGCS.ergcs_globalCooldowns.getOrDefault(entityId, 0));
                }
                // A shield is added only when none is active, so an already shielded entity keeps
                // its current one. The new shield lasts 400 ticks at amplifier 0 and is not
                // ambient, with particles shown and no icon.
                if (!entity.m_21023_(ElementsList.REACTIONS_SHIELD.get()))
                    entity.m_7292_(new MobEffectInstance(
                            ElementsList.REACTIONS_SHIELD.get(), 400, 0, false, true, false
                    ));
            }
        }
    }

    /**
     * A first element with no row falls back to an empty map, so any lookup for it returns null,
     * just like a missing pair.
     */
    public static Reaction getReaction(Element first, Element second) {return REACTIONS.getOrDefault(first, Map.of()).get(second);}
}
