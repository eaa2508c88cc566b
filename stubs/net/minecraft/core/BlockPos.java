// Stand-in for Minecraft's net.minecraft.core.BlockPos (host class): whole block coordinates.
package net.minecraft.core;

public record BlockPos(int x, int y, int z)
{
    public static BlockPos containing(double x, double y, double z)
    {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** getY */
    public int m_123342_() { return y; }

    /** below */
    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }

}
