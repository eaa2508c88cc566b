// Stand-in for Minecraft's net.minecraft.server.packs.repository.RepositorySource (host interface): offers packs.
package net.minecraft.server.packs.repository;

import java.util.function.Consumer;

@FunctionalInterface
public interface RepositorySource
{
    void m_7686_(Consumer<Pack> onLoad);
}
