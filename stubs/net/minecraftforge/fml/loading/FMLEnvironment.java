// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment (host class): the running dist, set by the loader.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment
{
    public static Dist dist = Dist.CLIENT;
}
