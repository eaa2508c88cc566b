// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackSource (host class): where a pack comes from.
package net.minecraft.server.packs.repository;

public class PackSource
{
    /** BUILT_IN: shipped with the game or a mod. */
    public static final PackSource f_10528_ = new PackSource("built-in");

    private final String name;

    private PackSource(String name)
    {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
