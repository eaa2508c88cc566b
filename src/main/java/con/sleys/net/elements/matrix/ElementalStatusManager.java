/*
 * Tracks one primed element per entity in its persistent NBT and turns a second, different element
 * into a reaction. applyElement stores the incoming element when none is primed. Otherwise it
 * looks up the (primed, incoming) pair in ElementalReactions and applies it. It then either primes
 * the reaction's resulting element, or clears the primed slot and appends the consumed element to
 * a comma-separated list. Status effects of consumed elements are removed through
 * getEffectForElement, which ElementalReactions also uses.
 */
package con.sleys.net.elements.matrix;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.network.ElementsModVariables;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalStatusManager {
    public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);
    private static final String ELEMENT_TAG = "ElementalPrimerizo";
    private static final String USED_ELEMENT_TAG = "ElementoPrimerizoUsado";

    public static void applyElement(LivingEntity entity, ElementalReactions.Element element) {
        // While this global flag is set, no NBT is read or written and no reaction happens.
        if (ElementsModVariables.insolatedReactionsMatrix) {
            return;
        }

        CompoundTag tag = entity.getPersistentData();
        if (ElementsModVariables.DepuratedReactions) {
            LOGGER.info("[Elements - Elemental Reactions / Manager]  Condicion preterica: "+entity.m_7755_().getString()+" -> NBT: " + tag);
        }
        if (tag.m_128441_(ELEMENT_TAG)) {
            // Enum valueOf throws on a name that is not an Element constant; this class writes
            // only names taken from Element.name().
            ElementalReactions.Element previous = ElementalReactions.Element.valueOf(tag.m_128461_(ELEMENT_TAG));
            ElementalReactions.Reaction reaction = ElementalReactions.getReaction(previous, element);
            // With no reaction, for example the same element arriving twice, the primed element
            // stays and the incoming one is not recorded.
            if (reaction != null) {
                if (ElementsModVariables.DepuratedReactions) {
                    LOGGER.info("[Elements - Elemental Reactions / Manager] Se activó la reacción: " + reaction.effectSupplier.get().m_19481_());
                }
                ElementalReactions.applyReaction(entity, previous, element);

                // Cambiar el elemento primario a correspondiente
                if (reaction.resultingElement != null) {
                    tag.m_128359_(ELEMENT_TAG, reaction.resultingElement.name());
                    if (ElementsModVariables.DepuratedReactions) {
                        LOGGER.info("[Elements - Elemental Reactions / Manager] Elemento cambiado a: " + reaction.resultingElement.name());
                    }

                    // eliminar elemento seleccionado que se usa
                    if (reaction.resultingElement != previous) {
                        // For example, primed PYRO plus HYDRO results in HYDRO, so PYRO's effect
                        // is removed and the HYDRO effect just added by applyReaction is kept.
                        // Primed CRYO plus HYDRO keeps CRYO and removes HYDRO instead.
                        removeElementEffect(entity, previous);
                    }
                    if (reaction.resultingElement != element) {
                        // eliminar el efecto del elemento aplicado, si no es el elemento resultante
                        removeElementEffect(entity, element);
                    }
                } else {
                    // eliminar los elementos que generan reacción si no hay elemento secundario
                    removeElementEffect(entity, previous);
                    removeElementEffect(entity, element);

                    // separar los elementos ya usados a otra columna
                    String usedElements = tag.m_128461_(USED_ELEMENT_TAG);
                    if (!usedElements.isEmpty()) {
                        usedElements += ",";
                    }
                    // ELEMENT_TAG must be read here before it is cleared below. The first entry
                    // gets no leading comma, so consuming PYRO and then HYDRO yields "PYRO,HYDRO".
                    usedElements += tag.m_128461_(ELEMENT_TAG);
                    tag.m_128359_(USED_ELEMENT_TAG, usedElements);

                    // eliminar primario si no hay elemento resultante
                    tag.m_128473_(ELEMENT_TAG);

                    if (ElementsModVariables.DepuratedReactions) {
                        LOGGER.info("[Elements - Elemental Reactions / Manager] Elemento marcado como usado y movido a 'ElementoPrimerizoUsado'.");
                    }
                }
            }
        } else {
            // si no hay un elemento primario se asigna el primero
            tag.m_128359_(ELEMENT_TAG, element.name());
            if (ElementsModVariables.DepuratedReactions) {
                LOGGER.info("[Elements - Elemental Reactions / Manager] Elemento asignado: " + element.name());
            }
        }

        // Runs on every call that passes the flag check, unlike the logs gated on
        // DepuratedReactions.
        LOGGER.info("[Elements - Elemental Reactions / Manager] Condicion actual: "+entity.m_7755_().getString()+" -> NBT: " + tag);
    }

    /**
     * Removes the element's status effect from the entity and logs it; nothing happens if no
     * effect maps to the element.
     */
    private static void removeElementEffect(LivingEntity entity, ElementalReactions.Element element) {
        MobEffect effect = getEffectForElement(element);
        if (effect != null) {
            entity.m_21195_(effect);
            LOGGER.info("[Elements - Elemental Reactions / Manager] Eliminado efecto: " + effect.m_19481_());
        }
    }

    /**
     * Maps each Element constant to the ElementsList effect of the same name; the five current
     * constants never reach the null default.
     */
    static MobEffect getEffectForElement(ElementalReactions.Element element) {
        switch (element) {
            case PYRO: return ElementsList.PYRO.get();
            case HYDRO: return ElementsList.HYDRO.get();
            case GEO: return ElementsList.GEO.get();
            case CRYO: return ElementsList.CRYO.get();
            case ELECTRO: return ElementsList.ELECTRO.get();
            default: return null;
        }
    }
}
