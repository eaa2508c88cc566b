// Stand-in for Minecraft's net.minecraft.server.packs.repository.RepositorySource (host interface): hands the packs it
// finds to the repository.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource
{
    /** loadPacks */
    void m_7686_(Consumer<Pack> onLoad);
}
