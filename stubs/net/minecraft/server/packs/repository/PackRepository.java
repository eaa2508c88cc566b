// Stand-in for Minecraft's net.minecraft.server.packs.repository.PackRepository (host class): the packs its sources
// find, by id, and the selected ones in order (lowest first); a required pack is always selected, placed at its
// position (TOP: last, BOTTOM: first) when the selection leaves it out.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PackRepository
{
    private final List<RepositorySource> sources;
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private final List<Pack> selected = new ArrayList<>();

    public PackRepository(List<RepositorySource> sources)
    {
        this.sources = List.copyOf(sources);
    }

    /** reload: asks every source for its packs again; the selection keeps the packs still there. */
    public void m_10506_()
    {
        List<String> ids = List.copyOf(m_10523_());
        available.clear();
        for (RepositorySource source : sources) source.m_7686_(pack -> available.put(pack.getId(), pack));
        m_10509_(ids);
    }

    public Collection<Pack> getAvailablePacks() { return available.values(); }

    public List<Pack> getSelectedPacks() { return List.copyOf(selected); }

    /** getSelectedIds */
    public Collection<String> m_10523_()
    {
        return selected.stream().map(Pack::getId).toList();
    }

    /** setSelected: the known packs of the ids, in order, then the required packs left out. */
    public void m_10509_(Collection<String> ids)
    {
        selected.clear();
        for (String id : ids)
        {
            Pack pack = available.get(id);
            if (pack != null && !selected.contains(pack)) selected.add(pack);
        }
        for (Pack pack : available.values())
        {
            if (!pack.isRequired() || selected.contains(pack)) continue;
            if (pack.getDefaultPosition() == Pack.Position.TOP) selected.add(pack);
            else selected.add(0, pack);
        }
    }
}
