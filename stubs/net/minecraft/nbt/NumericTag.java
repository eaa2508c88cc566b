// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (host class): a numeric NBT value, immutable.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag
{
    public abstract Number m_8103_();

    @Override
    public Tag m_6426_()
    {
        return this;
    }

    @Override
    public String m_7916_()
    {
        // Gives the bare number, but the game's text form keeps the suffix, as 1b.
        return String.valueOf(m_8103_());
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_());
    }

    @Override
    public int hashCode()
    {
        return m_8103_().hashCode();
    }

    @Override
    public String toString()
    {
        return m_7916_() + switch (m_7060_())
        {
            case 1 -> "b";
            case 4 -> "L";
            case 5 -> "f";
            case 6 -> "d";
            default -> "";
        };
    }
}
