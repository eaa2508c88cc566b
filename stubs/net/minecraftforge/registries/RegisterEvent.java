// Stand-in for Forge's net.minecraftforge.registries.RegisterEvent (host class, mod bus): fired once per registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event
{
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey)
    {
        this.registryKey = registryKey;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey()
    {
        return registryKey;
    }

    /** Runs the consumer when this event is for that registry; what it registers goes into the registry. */
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, java.util.function.Consumer<RegisterHelper<T>> consumer)
    {
        if (!key.equals(registryKey)) return;
        net.minecraft.core.MappedRegistry<T> registry = net.minecraft.core.registries.BuiltInRegistries.registry(key);
        consumer.accept((id, value) -> registry.register(id.location(), value));
    }

    @FunctionalInterface
    public interface RegisterHelper<T>
    {
        /**
         * Forge's helper also takes a ResourceLocation.
         */
        void register(ResourceKey<T> key, T value);
    }
}
