// Stand-in for Minecraft's net.minecraft.world.item.Item (host class): a kind of item; its id comes from the item registry.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Item
{
    /**
     * Ignores the properties, so stack size and durability are not kept, unlike the real Item.
     */
    public Item(Properties properties)
    {
    }

    public ResourceLocation registryName()
    {
        return BuiltInRegistries.registry(net.minecraft.core.registries.Registries.f_256913_).m_7981_(this);
    }

    public String m_5524_()
    {
        ResourceLocation id = registryName();
        return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public Component m_7626_(ItemStack stack)
    {
        return Component.m_237115_(m_5524_());
    }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag)
    {
    }

    private final net.minecraft.core.Holder.Reference<Item> builtInRegistryHolder = new net.minecraft.core.Holder.Reference<>();

    public net.minecraft.core.Holder.Reference<Item> builtInRegistryHolder()
    {
        return builtInRegistryHolder;
    }

    /** getDefaultAttributeModifiers: none unless the item kind says so. */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_7167_(net.minecraft.world.entity.EquipmentSlot slot)
    {
        return com.google.common.collect.ImmutableMultimap.of();
    }

    @Override
    public String toString()
    {
        ResourceLocation id = registryName();
        // Gives the full namespaced id, whereas the real Item gives only the path.
        return id == null ? super.toString() : id.toString();
    }

    public static class Properties
    {
        public Properties m_41487_(int size) { return this; }

        public Properties m_41503_(int durability) { return this; }
    }
}
