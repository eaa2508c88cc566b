// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.EpicFightCapabilities (host class): the item
// capabilities and entity patches Epic Fight attaches, kept in maps (attached by the stand-in host or an addon);
// CAPABILITY_ENTITY answers an entity's patch from the same map.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class EpicFightCapabilities
{
    public static final Map<Item, CapabilityItem> ITEM_CAPABILITIES = new WeakHashMap<>();
    public static final Map<Entity, LivingEntityPatch<?>> ENTITY_PATCHES = new WeakHashMap<>();
    public static final Capability<LivingEntityPatch<?>> CAPABILITY_ENTITY = new Capability<>(ENTITY_PATCHES::get);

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

    public static <T> Optional<T> getUnparameterizedEntityPatch(Entity entity, Class<T> type)
    {
        return Optional.ofNullable(getEntityPatch(entity, type));
    }
}
