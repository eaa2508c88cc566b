// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (host class): a map of named NBT values.
// Getters answer the type's zero value when the key is missing or holds another type, as the host does.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag
{
    /**
     * Keeps insertion order, but the game's compound is a hash map, so its key order in text and
     * on the wire can differ.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte m_7060_()
    {
        return 10;
    }

    public Tag m_128365_(String key, Tag value)
    {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public Tag m_128423_(String key)
    {
        return tags.get(key);
    }

    public Set<String> m_128431_()
    {
        return tags.keySet();
    }

    public boolean m_128456_()
    {
        return tags.isEmpty();
    }

    public boolean m_128441_(String key)
    {
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type)
    {
        Tag tag = tags.get(key);
        if (tag == null) return false;
        byte id = tag.m_7060_();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    public void m_128473_(String key)
    {
        tags.remove(key);
    }

    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.m_128273_(value)); }

    public void m_128405_(String key, int value) { tags.put(key, IntTag.m_128679_(value)); }

    public void m_128350_(String key, float value) { tags.put(key, FloatTag.m_128566_(value)); }

    public void m_128359_(String key, String value) { tags.put(key, StringTag.m_129297_(value)); }

    private Number number(String key)
    {
        return tags.get(key) instanceof NumericTag n ? n.m_8103_() : 0;
    }

    public boolean m_128471_(String key) { return number(key).byteValue() != 0; }

    public int m_128451_(String key) { return number(key).intValue(); }

    public float m_128457_(String key) { return number(key).floatValue(); }

    public String m_128461_(String key)
    {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    public CompoundTag m_128469_(String key)
    {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType)
    {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == elementType)) return list;
        return new ListTag();
    }

    public CompoundTag m_128391_(CompoundTag other)
    {
        for (Map.Entry<String, Tag> e : other.tags.entrySet())
        {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine)
                mine.m_128391_(c);
            else
                tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return this;
    }

    @Override
    public CompoundTag m_6426_()
    {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    @Override
    public String m_7916_()
    {
        return toString();
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof CompoundTag other && other.tags.equals(tags);
    }

    @Override
    public int hashCode()
    {
        return tags.hashCode();
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("{");
        // Keys go out unquoted here, but the game quotes any key with characters other than
        // letters, digits and a few signs.
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
