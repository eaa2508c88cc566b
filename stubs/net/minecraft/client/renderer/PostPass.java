// Stand-in for Minecraft's net.minecraft.client.renderer.PostPass (host class): one pass of a post chain: its program
// (an EffectInstance), input and output targets, and how often it ran.
package net.minecraft.client.renderer;

import java.io.IOException;

public class PostPass implements AutoCloseable
{
    private final EffectInstance effect;
    public final String inTarget;
    public final String outTarget;
    public int timesProcessed;

    public PostPass(String name, String inTarget, String outTarget) throws IOException
    {
        this.effect = new EffectInstance(name);
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    /** getName: the program's name, e.g. "lazy_utilities:noise_overlay" */
    public String m_173046_() { return effect.m_108962_(); }

    /** getEffect */
    public EffectInstance m_110074_() { return effect; }

    /** process */
    public void m_110065_(float time)
    {
        // Only counts here; the game draws the program from the input target into the output
        // target.
        timesProcessed++;
    }

    @Override
    public void close() { effect.close(); }
}
