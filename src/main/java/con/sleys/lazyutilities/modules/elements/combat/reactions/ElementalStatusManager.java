/*
 * Tracks one pending element per living entity in its persistent data and turns a second element
 * into a reaction. applyElement stores the first element it sees. On the next one it asks
 * ElementalReactions for the stored-then-new pair, runs applyReaction and then rewrites the stored
 * state. That state becomes either the reaction's resulting element or, when there is none, the
 * stored name moves into a comma-separated used list. getEffectForElement maps each element to its
 * status effect for both this class and ElementalReactions.
 */
package con.sleys.lazyutilities.modules.elements.combat.reactions;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalStatusManager {

    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    /**
     * Key holding the name of the element currently on the entity; USED_ELEMENT_TAG collects the
     * names of consumed elements.
     */
    private static final String ELEMENT_TAG = "ElementalPrimerizo";
    private static final String USED_ELEMENT_TAG = "ElementoPrimerizoUsado";

    /**
     * Nothing is stored or reacted when reactions are disabled in config.
     */
    public static void applyElement(LivingEntity entity, ElementalReactions.Element element) {
        if (!ElementsModuleConfig.isAllowReactions()) return;
        CompoundTag tag = entity.getPersistentData();
        if (ElementsModuleConfig.isDepurateReactions()) {
            LOGGER.info("[Reactions] Condicion preterica: " + entity.m_7755_().getString() + " -> NBT: " + tag);
        }
        if (tag.m_128441_(ELEMENT_TAG)) {
            // The stored string must be the name of an Element constant, or valueOf throws
            // IllegalArgumentException.
            ElementalReactions.Element previous = ElementalReactions.Element.valueOf(tag.m_128461_(ELEMENT_TAG));
            ElementalReactions.Reaction reaction = ElementalReactions.getReaction(previous, element);
            // When the pair has no reaction, such as the same element twice, the stored element
            // stays and the new one is not recorded.
            if (reaction != null) {
                if (ElementsModuleConfig.isDepurateReactions()) {
                    LOGGER.info("[Reactions] Se activ\u00f3 la reacci\u00f3n: " + reaction.effectSupplier.get().m_19481_());
                }
                // The stored state below changes even when applyReaction withholds the effect
                // because of cooldowns or the shield.
                ElementalReactions.applyReaction(entity, previous, element);
                if (reaction.resultingElement != null) {
                    tag.m_128359_(ELEMENT_TAG, reaction.resultingElement.name());
                    if (ElementsModuleConfig.isDepurateReactions())
                        LOGGER.info("[Reactions] Elemento cambiado a: " + reaction.resultingElement.name());
                    // Effects are removed only for elements other than the result; for example,
                    // stored PYRO plus GEO leaves PYRO, so only the GEO effect is taken off.
                    if (reaction.resultingElement != previous) removeElementEffect(entity, previous);
                    if (reaction.resultingElement != element) removeElementEffect(entity, element);
                } else {
                    removeElementEffect(entity, previous);
                    removeElementEffect(entity, element);
                    // Append the consumed element to the comma-separated list of used elements
                    String usedElements = tag.m_128461_(USED_ELEMENT_TAG);
                    // For example, a used list "PYRO" with stored CRYO becomes "PYRO,CRYO"; the
                    // comma is skipped for the first entry.
                    if (!usedElements.isEmpty()) usedElements += ",";
                    usedElements += tag.m_128461_(ELEMENT_TAG);
                    tag.m_128359_(USED_ELEMENT_TAG, usedElements);
                    tag.m_128473_(ELEMENT_TAG);
                    if (ElementsModuleConfig.isDepurateReactions())
                        LOGGER.info("[Reactions] Elemento marcado como usado y movido a '" + USED_ELEMENT_TAG + "'.");
                }
            }
        } else {
            tag.m_128359_(ELEMENT_TAG, element.name());
            if (ElementsModuleConfig.isDepurateReactions()) LOGGER.info("[Reactions] Elemento asignado: " + element.name());
        }
        LOGGER.info("[Reactions] Condicion actual: " + entity.m_7755_().getString() + " -> NBT: " + tag);
    }

    private static void removeElementEffect(LivingEntity entity, ElementalReactions.Element element) {
        MobEffect effect = getEffectForElement(element);
        if (effect != null) {
            entity.m_21195_(effect);
            LOGGER.info("[Reactions] Eliminado efecto: " + effect.m_19481_());
        }
    }

    /**
     * The switch covers all five elements, and a null element throws NullPointerException.
     */
    static MobEffect getEffectForElement(ElementalReactions.Element element) {
        return switch (element) {
            case PYRO -> ElementsList.PYRO.get();
            case HYDRO -> ElementsList.HYDRO.get();
            case GEO -> ElementsList.GEO.get();
            case CRYO -> ElementsList.CRYO.get();
            case ELECTRO -> ElementsList.ELECTRO.get();
        };
    }
}
