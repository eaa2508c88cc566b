// Stand-in for Minecraft's net.minecraft.tags.ItemTags (host class): item tag keys.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags
{
    public static TagKey<Item> create(ResourceLocation location)
    {
        return TagKey.m_203882_(Registries.f_256913_, location);
    }
}
