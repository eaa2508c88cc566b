// Stand-in for Minecraft's net.minecraft.nbt.ByteTag (host class): an NBT byte.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag
{
    private final byte data;

    private ByteTag(byte data)
    {
        this.data = data;
    }

    public static ByteTag m_128266_(byte data)
    {
        // Allocates each time, but the game hands out cached instances.
        return new ByteTag(data);
    }

    public static ByteTag m_128273_(boolean value)
    {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public byte m_7060_()
    {
        return 1;
    }

    public byte m_7063_()
    {
        return data;
    }

    @Override
    public Number m_8103_()
    {
        return data;
    }
}
