// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (host class): Forge's view of the vanilla
// registries the project names, backed by BuiltInRegistries.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class ForgeRegistries
{
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new Backed<>(Registries.f_256929_);

    private record Backed<V>(ResourceKey<Registry<V>> getRegistryKey) implements IForgeRegistry<V>
    {
        @Override
        public V getValue(ResourceLocation key) { return BuiltInRegistries.registry(getRegistryKey).m_7745_(key); }

        @Override
        public ResourceLocation getKey(V value) { return BuiltInRegistries.registry(getRegistryKey).m_7981_(value); }

        @Override
        public boolean containsKey(ResourceLocation key) { return BuiltInRegistries.registry(getRegistryKey).m_7804_(key); }

        @Override
        public Collection<V> getValues()
        {
            Collection<V> values = new ArrayList<>();
            BuiltInRegistries.registry(getRegistryKey).forEach(values::add);
            return values;
        }
    }
}
