// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (host class): a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState
{
    private final Block block;

    public BlockState(Block block)
    {
        this.block = block;
    }

    /** is(Block) */
    public boolean m_60713_(Block other) { return block == other; }

    @Override
    public String toString() { return block.toString(); }
}
