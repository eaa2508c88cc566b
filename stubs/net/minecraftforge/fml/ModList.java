// Stand-in for Forge's net.minecraftforge.fml.ModList (host class): the mods the loader has, project and host mods alike.
package net.minecraftforge.fml;

import java.util.*;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModList
{
    /**
     * Forge's instance is null until loading builds it; this stub's exists from class load.
     */
    private static ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get()
    {
        return INSTANCE;
    }

    public void add(ModContainer container)
    {
        mods.put(container.getModId(), container);
    }

    public boolean isLoaded(String modId)
    {
        return mods.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId)
    {
        return Optional.ofNullable(mods.get(modId));
    }

    public List<IModInfo> getMods()
    {
        List<IModInfo> infos = new ArrayList<>();
        for (ModContainer c : mods.values()) infos.add(c.getModInfo());
        return infos;
    }
}
