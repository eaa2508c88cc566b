// Stand-in for Minecraft's net.minecraft.util.Mth (host class): the math helpers the project calls.
package net.minecraft.util;

public class Mth
{
    public static int m_14167_(float value)
    {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static double m_14008_(double value, double min, double max)
    {
        return value < min ? min : Math.min(value, max);
    }

}
