// Stand-in for Minecraft's net.minecraft.util.Mth (host class): the math helpers the project calls.
package net.minecraft.util;

public class Mth
{
    public static int m_14167_(float value)
    {
        int i = (int) value;
        return value > i ? i + 1 : i;
    }

    public static int m_14143_(float value)
    {
        int i = (int) value;
        return value < i ? i - 1 : i;
    }

    public static float m_14036_(float value, float min, float max)
    {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14008_(double value, double min, double max)
    {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max)
    {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end)
    {
        return start + delta * (end - start);
    }

    public static double m_14139_(double delta, double start, double end)
    {
        return start + delta * (end - start);
    }

    public static float m_14031_(float value)
    {
        return (float) Math.sin(value);
    }

    public static float m_14089_(float value)
    {
        return (float) Math.cos(value);
    }

    public static float m_14116_(float value)
    {
        return (float) Math.sqrt(value);
    }
}
