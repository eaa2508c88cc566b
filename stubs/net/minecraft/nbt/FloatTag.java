// Stand-in for Minecraft's net.minecraft.nbt.FloatTag (host class): an NBT float.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag
{
    private final float data;

    private FloatTag(float data)
    {
        this.data = data;
    }

    public static FloatTag m_128566_(float data)
    {
        // Always new, but the game reuses a cached zero.
        return new FloatTag(data);
    }

    @Override
    public byte m_7060_()
    {
        return 5;
    }

    public float m_7057_()
    {
        return data;
    }

    @Override
    public Number m_8103_()
    {
        return data;
    }
}
