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
    private final ModContainer container;
    private final List<ModConfig> configs = new ArrayList<>();

    public FMLJavaModLoadingContext(ModContainer container)
    {
        this.container = container;
    }

    public IEventBus getModEventBus()
    {
        return container.getEventBus();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName)
    {
        configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs()
    {
        return configs;
    }
}
