// Stand-in for Minecraft's net.minecraft.nbt.StringTag (host class): an NBT string.
package net.minecraft.nbt;

public final class StringTag implements Tag
{
    private final String data;

    private StringTag(String data)
    {
        this.data = data;
    }

    public static StringTag m_129297_(String data)
    {
        return new StringTag(data);
    }

    @Override
    public byte m_7060_()
    {
        return 8;
    }

    @Override
    public Tag m_6426_()
    {
        return this;
    }

    @Override
    public String m_7916_()
    {
        return data;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof StringTag other && other.data.equals(data);
    }

    @Override
    public int hashCode()
    {
        return data.hashCode();
    }

    @Override
    public String toString()
    {
        // No escaping here, but the game escapes quotes and backslashes in this text form.
        return '"' + data + '"';
    }
}
