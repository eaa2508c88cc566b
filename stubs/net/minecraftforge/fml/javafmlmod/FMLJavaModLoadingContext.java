// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (host class):
// what a @Mod constructor gets: its mod bus, and where it registers its configs.
package net.minecraftforge.fml.javafmlmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext
{
    private static FMLJavaModLoadingContext current;

    private final ModContainer container;
    private final List<ModConfig> configs = new ArrayList<>();

    public FMLJavaModLoadingContext(ModContainer container)
    {
        this.container = container;
        current = this;
    }

    public static FMLJavaModLoadingContext get()
    {
        return current;
    }

    public IEventBus getModEventBus()
    {
        return container.getEventBus();
    }

    public ModContainer getContainer()
    {
        return container;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName)
    {
        configs.add(new ModConfig(type, spec, container.getModId(), fileName));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec)
    {
        registerConfig(type, spec, container.getModId() + "-" + type.name().toLowerCase() + ".toml");
    }

    public List<ModConfig> getConfigs()
    {
        return configs;
    }
}
