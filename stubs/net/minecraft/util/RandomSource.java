// Stand-in for Minecraft's net.minecraft.util.RandomSource (host interface): a source of random numbers.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource
{
    /** nextBoolean */
    boolean m_188499_();

    /** nextFloat */
    float m_188501_();

    /** nextDouble */
    double m_188500_();

    /** create */
    static RandomSource m_216327_()
    {
        Random random = new Random();
        return new RandomSource()
        {
            public boolean m_188499_() { return random.nextBoolean(); }

            public float m_188501_() { return random.nextFloat(); }

            public double m_188500_() { return random.nextDouble(); }
        };
    }
}
