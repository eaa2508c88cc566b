// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (host class): a particle showing a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions
{
    private final ParticleType<BlockParticleOption> type;
    private final BlockState state;

    @SuppressWarnings("unchecked")
    public BlockParticleOption(ParticleType<?> type, BlockState state)
    {
        // Takes any particle type unchecked, but the game's constructor needs
        // ParticleType<BlockParticleOption>.
        this.type = (ParticleType<BlockParticleOption>) type;
        this.state = state;
    }

    @Override
    public String toString() { return type + "[" + state + "]"; }
}
