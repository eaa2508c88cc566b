// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository (host class): the available packs by id
// and the selected ones, in order.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PackRepository
{
    private final List<String> selected = new ArrayList<>();

    public Collection<String> m_10523_()
    {
        return List.copyOf(selected);
    }

    public void m_10509_(Collection<String> ids)
    {
        selected.clear();
        selected.addAll(ids);
    }
}
