// Stand-in for Minecraft's net.minecraft.nbt.ListTag (host class): an NBT list.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Takes mixed element types, but the game's list rejects a type unlike its first.
 */
public class ListTag extends ArrayList<Tag> implements Tag
{
    @Override
    public byte m_7060_()
    {
        return 9;
    }

    public String m_128778_(int index)
    {
        if (index < 0 || index >= size()) return "";
        Tag tag = get(index);
        return tag.m_7060_() == 8 ? tag.m_7916_() : tag.toString();
    }

    public CompoundTag m_128728_(int index)
    {
        if (index >= 0 && index < size() && get(index) instanceof CompoundTag c) return c;
        return new CompoundTag();
    }

    @Override
    public ListTag m_6426_()
    {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public String m_7916_()
    {
        return toString();
    }
}
