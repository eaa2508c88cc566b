// Stand-in for Forge's net.minecraftforge.fml.loading.FMLLoader (host class).
package net.minecraftforge.fml.loading;

public class FMLLoader
{
    public static LoadingModList getLoadingModList()
    {
        return LoadingModList.INSTANCE;
    }
}
