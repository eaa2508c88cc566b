// Stand-in for Minecraft's net.minecraft.world.level.block.Block (host class): a kind of block, with its one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block
{
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name)
    {
        this.name = name;
    }

    /** defaultBlockState */
    public BlockState m_49966_() { return defaultState; }

    @Override
    public String toString() { return name; }
}
