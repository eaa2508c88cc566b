// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (host class): one level, the command dispatcher and
// the pack repository whose selection a resource reload applies: the server's resource manager is rebuilt from the
// selected packs, in order.
package net.minecraft.server;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;

public class MinecraftServer
{
    private final ServerLevel overworld = new ServerLevel();
    private final Commands commands = new Commands();
    private final PackRepository packRepository;
    private int reloadCount;
    private ResourceManager resources;

    public MinecraftServer(PackRepository packRepository)
    {
        this.packRepository = packRepository;
        loadResources();
    }

    private void loadResources()
    {
        if (resources != null) resources.close();
        resources = new ResourceManager(PackType.SERVER_DATA, packRepository.getSelectedPacks().stream().map(Pack::open).toList());
    }

    public ResourceManager resourceManager() { return resources; }

    public ServerLevel m_129783_() { return overworld; }

    public Commands m_129892_() { return commands; }

    public PackRepository m_129891_() { return packRepository; }

    public int reloadCount() { return reloadCount; }

    /** Selects the given packs, in order, and reloads the server's data from them. */
    public CompletableFuture<Void> m_129861_(Collection<String> selectedIds)
    {
        packRepository.m_10509_(selectedIds);
        loadResources();
        reloadCount++;
        // Reloads at once and answers an already completed future; the host reloads asynchronously
        // and completes later.
        return CompletableFuture.completedFuture(null);
    }

    public void m_5705_()
    {
        overworld.tick();
    }
}
