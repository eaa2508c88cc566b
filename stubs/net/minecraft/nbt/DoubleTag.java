// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag (host class): an NBT double.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag
{
    private final double data;

    private DoubleTag(double data)
    {
        this.data = data;
    }

    public static DoubleTag m_128500_(double data)
    {
        // Always new, but the game reuses a cached zero.
        return new DoubleTag(data);
    }

    @Override
    public byte m_7060_()
    {
        return 6;
    }

    public double m_7061_()
    {
        return data;
    }

    @Override
    public Number m_8103_()
    {
        return data;
    }
}
