// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource (host interface): where draw calls would
// be batched; BufferSource counts its batch ends.
package net.minecraft.client.renderer;

public interface MultiBufferSource
{
    class BufferSource implements MultiBufferSource
    {
        public int batchesEnded;

        /** endBatch */
        public void m_109911_() { batchesEnded++; }
    }
}
