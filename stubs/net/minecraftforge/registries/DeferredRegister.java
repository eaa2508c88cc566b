// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister (host class): entries become registered
// objects when the loader fires RegisterEvent for their registry on the mod bus.
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T>
{
    /** Every registry some DeferredRegister names: the loader fires RegisterEvent for each. */
    public static final Set<ResourceKey<? extends Registry<?>>> KNOWN_REGISTRIES = new LinkedHashSet<>();

    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid)
    {
        this.registryKey = registryKey;
        this.modid = modid;
        KNOWN_REGISTRIES.add(registryKey);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid)
    {
        return new DeferredRegister<>(key, modid);
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid)
    {
        return new DeferredRegister<>(registry.getRegistryKey(), modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup)
    {
        if (seenRegisterEvent) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        RegistryObject<I> ret = new RegistryObject<>(new ResourceLocation(modid + ":" + name));
        @SuppressWarnings("unchecked") RegistryObject<T> key = (RegistryObject<T>) ret;
        if (entries.putIfAbsent(key, sup) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return ret;
    }

    /**
     * Forge throws if this is called twice; this stub adds another listener on each call.
     */
    public void register(IEventBus bus)
    {
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, this::addEntries);
    }

    @SuppressWarnings("unchecked")
    private void addEntries(RegisterEvent event)
    {
        if (!event.getRegistryKey().equals(registryKey)) return;
        seenRegisterEvent = true;
        // Forge registers through the event and binds objects afterwards; this stub writes
        // straight into the built-in registry and binds each object at once.
        MappedRegistry<T> registry = BuiltInRegistries.registry(registryKey);
        for (Map.Entry<RegistryObject<T>, Supplier<? extends T>> e : entries.entrySet())
        {
            T value = e.getValue().get();
            registry.register(e.getKey().getId(), value);
            e.getKey().bind(value);
        }
    }
}
