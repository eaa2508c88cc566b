// Stand-in for Forge's net.minecraftforge.fml.loading.LoadingModList (host class): answers from ModList.
package net.minecraftforge.fml.loading;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class LoadingModList
{
    static final LoadingModList INSTANCE = new LoadingModList();

    /** The mod's info when the mod is loaded, else null (Forge answers its mod file). */
    public IModInfo getModFileById(String modId)
    {
        // Answers only from mods already added to ModList. While mods are being constructed, a mod
        // later in the load order still gives null here, whereas Forge's list holds every found
        // mod before any is constructed.
        return ModList.get().getModContainerById(modId).map(c -> c.getModInfo()).orElse(null);
    }
}
