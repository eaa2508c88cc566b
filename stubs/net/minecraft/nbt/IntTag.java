// Stand-in for Minecraft's net.minecraft.nbt.IntTag (host class): an NBT int.
package net.minecraft.nbt;

public final class IntTag extends NumericTag
{
    private final int data;

    private IntTag(int data)
    {
        this.data = data;
    }

    public static IntTag m_128679_(int data)
    {
        // Always new, but the game caches -128 to 1024.
        return new IntTag(data);
    }

    @Override
    public byte m_7060_()
    {
        return 3;
    }

    public int m_7047_()
    {
        return data;
    }

    @Override
    public Number m_8103_()
    {
        return data;
    }
}
