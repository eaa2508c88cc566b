// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.EpicFightCapabilities (host class): the item
// capabilities and entity patches Epic Fight attaches, kept in maps (attached by the stand-in host or an addon).
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class EpicFightCapabilities
{
    public static final Map<Item, CapabilityItem> ITEM_CAPABILITIES = new WeakHashMap<>();
    public static final Map<Entity, LivingEntityPatch<?>> ENTITY_PATCHES = new WeakHashMap<>();

    public static CapabilityItem getItemStackCapabilityOr(ItemStack stack, CapabilityItem defaultCap)
    {
        CapabilityItem cap = stack.m_41619_() ? null : ITEM_CAPABILITIES.get(stack.m_41720_());
        return cap != null ? cap : defaultCap;
    }

    public static <T> T getEntityPatch(Entity entity, Class<T> type)
    {
        LivingEntityPatch<?> patch = entity == null ? null : ENTITY_PATCHES.get(entity);
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
