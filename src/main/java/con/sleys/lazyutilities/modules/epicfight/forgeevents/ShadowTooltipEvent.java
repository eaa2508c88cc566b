/*
 * Listens to ItemTooltipEvent for IWeaponCodexEF items whose innate skill is implemented, asks
 * Epic Fight for that skill's tooltip lines, and stores them per stack in CodexSkillTooltipCache.
 * onItemTooltip picks the error handling from the common config. The payload then walks from the
 * player to the player patch, the item capability and the innate skill, returning at the first one
 * that is missing. Readers fetch the lines with CodexSkillTooltipCache.get, using the same stack
 * object.
 */
package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.interfaces.IWeaponCodexEF;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Rehace el tooltip que RenderEngineMixinClient cancela para los objetos IWeaponCodexEF,
 * y guarda las líneas de la habilidad innata para la pestaña del códice.
 */
public class ShadowTooltipEvent {

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        // Any setting other than EXCEPTION swallows whatever the payload throws, which leaves the
        // cache as it was. With EXCEPTION the error propagates to the event bus.
        if (LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
            try {
                onItemTooltipPayload(event);
            } catch (Exception ignored) {
            }
        } else {
            onItemTooltipPayload(event);
        }
    }

    private static void onItemTooltipPayload(ItemTooltipEvent event) {
        if (event == null || !BooleanUtilities.isValidPlayer(event.getEntity())) return;

        ItemStack stack = event.getItemStack();
        /* Los mismos objetos cuyo tooltip de Epic Fight cancela el gancho. */
        if (!(stack.getItem() instanceof IWeaponCodexEF efCodex) || efCodex.isUnImplementedInnateSkill()) return;

        // When the entity has no LocalPlayerPatch, the Optional is empty and nothing is cached.
        EpicFightCapabilities.getUnparameterizedEntityPatch(event.getEntity(), LocalPlayerPatch.class).ifPresent(playerPatch -> {
            if (!BooleanUtilities.isValidPatchedPlayer(playerPatch)) return;

            CapabilityItem itemCapability = EpicFightCapabilities.getItemStackCapabilityOr(stack, null);
            if (itemCapability == null) return;

            // When there is no innate skill, this returns before the put, so any earlier entry for
            // this stack stays in the cache.
            Skill innateSkill = itemCapability.getInnateSkill(playerPatch, stack);
            if (innateSkill == null) return;

            /* Las líneas de la habilidad innata van a la pestaña del códice. */
            CodexSkillTooltipCache.cache.put(stack, innateSkill.getTooltipOnItem(stack, itemCapability, playerPatch));
        });
    }

    public static class CodexSkillTooltipCache {
        /**
         * ItemStack does not override equals, so entries match only the same stack instance. An
         * entry goes away once that stack is no longer referenced anywhere else.
         */
        public static final Map<ItemStack, List<Component>> cache = new WeakHashMap<>();

        /**
         * A miss returns a new empty list, so callers can add to it without touching the cache. A
         * hit returns the cached list itself.
         */
        public static List<Component> get(ItemStack stack) {
            List<Component> lines = cache.get(stack);
            return lines != null ? lines : new ArrayList<>();
        }
    }
}
