// Stand-in for Minecraft's net.minecraft.client.renderer.RenderBuffers (host class): holds the main buffer source.
package net.minecraft.client.renderer;

public class RenderBuffers
{
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    /** bufferSource */
    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
}
