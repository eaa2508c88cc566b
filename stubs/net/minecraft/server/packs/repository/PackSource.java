// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackSource (host interface): where a pack comes from.
package net.minecraft.server.packs.repository;

public interface PackSource
{
    /** DEFAULT */
    PackSource f_10527_ = () -> "default";
    /** BUILT_IN */
    PackSource f_10528_ = () -> "built_in";

    String name();
}
