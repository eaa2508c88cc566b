// Stand-in for Minecraft's com.mojang.blaze3d.vertex.Tesselator (host class): the shared instance and its builder.
package com.mojang.blaze3d.vertex;

public class Tesselator
{
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    /** getInstance */
    public static Tesselator m_85913_() { return INSTANCE; }

    /** getBuilder */
    public BufferBuilder m_85915_()
    {
        builder.uses++;
        return builder;
    }
}
