// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths (host enum): the game folder (a setting) and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths
{
    GAMEDIR(""),
    CONFIGDIR("config");

    private static Path gameDir = Path.of(".").toAbsolutePath().normalize();
    private final String relative;

    FMLPaths(String relative)
    {
        this.relative = relative;
    }

    public static void setGameDir(Path dir)
    {
        gameDir = dir.toAbsolutePath().normalize();
    }

    public Path get()
    {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
