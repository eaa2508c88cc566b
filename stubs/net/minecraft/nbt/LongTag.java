// Stand-in for Minecraft's net.minecraft.nbt.LongTag (host class): an NBT long.
package net.minecraft.nbt;

public final class LongTag extends NumericTag
{
    private final long data;

    private LongTag(long data)
    {
        this.data = data;
    }

    public static LongTag m_128882_(long data)
    {
        // Always new, but the game caches -128 to 1024.
        return new LongTag(data);
    }

    @Override
    public byte m_7060_()
    {
        return 4;
    }

    public long m_7046_()
    {
        return data;
    }

    @Override
    public Number m_8103_()
    {
        return data;
    }
}
