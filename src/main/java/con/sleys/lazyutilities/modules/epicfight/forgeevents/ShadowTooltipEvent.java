package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Rehace el tooltip que RenderEngineMixinClient cancela para los objetos IWeaponCodexEF,
 * y guarda las líneas de la habilidad innata para la pestaña del códice.
 */
public class ShadowTooltipEvent {

    public static class CodexSkillTooltipCache {
        public static final Map<ItemStack, List<Component>> cache = new WeakHashMap<>();

        public static List<Component> get(ItemStack stack) {
            List<Component> lines = cache.get(stack);
            return lines != null ? lines : new ArrayList<>();
        }
    }
}
