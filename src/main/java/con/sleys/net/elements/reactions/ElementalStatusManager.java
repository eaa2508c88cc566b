/*
 * Remembers one pending element per entity in its persistent NBT and resolves it against each new
 * element. applyElement may return at once, depending on the two insolated-matrix flags. Otherwise
 * it stores the new element when none is pending. When a reaction exists for the pending and new
 * pair, it runs ElementalReactions.applyReaction, then either swaps the stored element for the
 * resulting element or clears it and appends it to a comma-separated used list.
 * removeElementEffect strips element effects found through getEffectForElement.
 */
package con.sleys.net.elements.reactions;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.network.ElementsModVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalStatusManager {
    public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);
    private static final String ELEMENT_TAG = "ElementalPrimerizo";
    private static final String USED_ELEMENT_TAG = "ElementoPrimerizoUsado";
    /**
     * Set to true the first time the two flags are seen to differ; nothing resets it.
     */
    private static boolean SetVar = false;

    public static void applyElement(LivingEntity entity, ElementalReactions.Element element) {
        // Returns early only when both flags are true; when they differ, or both are false, the
        // element is processed.
        if (ElementsModVariables.insolatedReactionsMatrix != LazyUtilitiesConfigFile.isInsolatedReactionsMatrix()) {
            SetVar = true;
        } else if (ElementsModVariables.insolatedReactionsMatrix ||
                (LazyUtilitiesConfigFile.isInsolatedReactionsMatrix() && !SetVar)) {
            return;
        }

        CompoundTag tag = entity.getPersistentData();
        if(ElementsModVariables.DepuratedReactions) {
            LOGGER.info("[Elements - Elemental Reactions / Manager]  Condicion preterica: " + entity.m_7755_().getString() + " -> NBT: " + tag);
        }
        if (tag.m_128441_(ELEMENT_TAG)) {
            // The stored string must be an exact Element constant name, or valueOf throws
            // IllegalArgumentException.
            ElementalReactions.Element previous = ElementalReactions.Element.valueOf(tag.m_128461_(ELEMENT_TAG));

            // Intentar reaccionar el elemento previo con el nuevo
            ElementalReactions.Reaction reaction = ElementalReactions.getReaction(previous, element);
            // Without a reaction the NBT is untouched: with PYRO stored, applying PYRO again
            // leaves PYRO pending and records nothing.
            if (reaction != null) {
                if(ElementsModVariables.DepuratedReactions) {
                    LOGGER.info("[Elements - Elemental Reactions / Manager] Se activó la reacción: " + reaction.effectSupplier.get().m_19481_());
                }
                // The NBT update below depends only on the reaction existing, not on whether
                // applyReaction got past its cooldown checks.
                ElementalReactions.applyReaction(entity, previous, element);

                if (reaction.resultingElement != null) {
                    tag.m_128359_(ELEMENT_TAG, reaction.resultingElement.name()); // cambiar el elemento en el NBT
                    if(ElementsModVariables.DepuratedReactions) {
                        LOGGER.info("[Elements - Elemental Reactions / Manager] Elemento cambiado a: " + reaction.resultingElement.name());
                    }
                    // Eliminar el elemento anterior e instantaneo si es diferente
                    if (reaction.resultingElement != previous) {
                        removeElementEffect(entity, previous);
                    }
                    if (reaction.resultingElement != element) {
                        removeElementEffect(entity, element);
                    }
                } else {
                    // Eliminar ambos si la reacción no da un elemento resultante
                    removeElementEffect(entity, previous);
                    removeElementEffect(entity, element);
                    // Marcar el elemento original como usado en la etiqueta "ElementoPrimerizoUsado"
                    String usedElements = tag.m_128461_(USED_ELEMENT_TAG);

                    // Separar con coma si ya hay elementos usados
                    if (!usedElements.isEmpty()) {
                        usedElements += ",";
                    }

                    // Read before ELEMENT_TAG is removed; with "PYRO" already used and HYDRO
                    // pending, the list becomes "PYRO,HYDRO".
                    usedElements += tag.m_128461_(ELEMENT_TAG); // Añadir el elemento previo
                    tag.m_128359_(USED_ELEMENT_TAG, usedElements); // Guardar la actualización en el NBT
                    // With the tag gone, the next applyElement call stores its element as the new
                    // pending one.
                    tag.m_128473_(ELEMENT_TAG);

                    if(ElementsModVariables.DepuratedReactions) {
                        LOGGER.info("[Elements - Elemental Reactions / Manager] Elemento marcado como usado y movido a 'ElementoPrimerizoUsado'.");
                    }
                }
            }
        } else {
            // Si no había un elemento previo, asignar el primer elemento
            tag.m_128359_(ELEMENT_TAG, element.name());
            if(ElementsModVariables.DepuratedReactions) {
                LOGGER.info("[Elements - Elemental Reactions / Manager] Elemento asignado: " + element.name());
            }
        }

        // Unlike the other logs here, this one is not behind DepuratedReactions.
        LOGGER.info("[Elements - Elemental Reactions / Manager] Condicion actual: " + entity.m_7755_().getString() + " -> NBT: " + tag);
    }

    private static void removeElementEffect(LivingEntity entity, ElementalReactions.Element element) {
        MobEffect effect = getEffectForElement(element);
        if (effect != null) {
            entity.m_21195_(effect);
            LOGGER.info("[Elements - Elemental Reactions / Manager] Eliminado efecto: " + effect.m_19481_());
        }

    }

    /**
     * Also used by ElementalReactions to build the resulting element's effect; callers check for
     * null.
     */
    static MobEffect getEffectForElement(ElementalReactions.Element element) {
        return switch (element) {
            case PYRO -> ElementsList.PYRO.get();
            case HYDRO -> ElementsList.HYDRO.get();
            case GEO -> ElementsList.GEO.get();
            case CRYO -> ElementsList.CRYO.get();
            case ELECTRO -> ElementsList.ELECTRO.get();
            default -> null;
        };
    }
}
