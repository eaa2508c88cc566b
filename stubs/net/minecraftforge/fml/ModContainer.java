// Stand-in for Forge's net.minecraftforge.fml.ModContainer (host class): a loaded mod, its info and bus.
package net.minecraftforge.fml;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.forgespi.language.IModInfo;

public class ModContainer
{
    private final IModInfo info;
    private final IEventBus bus;

    public ModContainer(IModInfo info, IEventBus bus)
    {
        this.info = info;
        this.bus = bus;
    }

    public String getModId() { return info.getModId(); }

    public IModInfo getModInfo() { return info; }

    public IEventBus getEventBus() { return bus; }
}
