// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries (host class): Forge's views of the vanilla
// registries the project names, over the same registries that DeferredRegister fills
// (particle types: the registry ParticleTypes registers the vanilla kinds in).
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;

public class ForgeRegistries
{
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new View<>(Keys.MOB_EFFECTS);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new View<>(Keys.SOUND_EVENTS);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new View<>(Registries.f_256890_);

    public static class Keys
    {
        public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = ResourceKey.m_135788_(new ResourceLocation("mob_effect"));
        public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = ResourceKey.m_135788_(new ResourceLocation("sound_event"));
    }

    /**
     * Answers only the registry key, lookup by id and a value's id; Forge's IForgeRegistry also
     * offers registration, containsKey and iteration.
     */
    private record View<V>(ResourceKey<Registry<V>> key) implements IForgeRegistry<V>
    {
        private MappedRegistry<V> registry() { return BuiltInRegistries.registry(key); }

        @Override
        public ResourceKey<Registry<V>> getRegistryKey() { return key; }

        @Override
        public V getValue(ResourceLocation id) { return registry().m_7745_(id); }

        @Override
        public ResourceLocation getKey(V value) { return registry().m_7981_(value); }
    }
}
