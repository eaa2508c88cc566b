// Stand-in for Minecraft's com.mojang.blaze3d.shaders.Uniform (host class): a named shader uniform holding the values
// set on it (floats for float/matrix types, ints for int types, as the program JSON declares).
package com.mojang.blaze3d.shaders;

import java.util.Arrays;

public class Uniform
{
    private final String name;
    private final String type;
    private final float[] floatValues;
    private final int[] intValues;

    public Uniform(String name, String type, int count)
    {
        this.name = name;
        this.type = type;
        boolean isInt = type.startsWith("int");
        this.floatValues = isInt ? null : new float[count];
        this.intValues = isInt ? new int[count] : null;
    }

    public String getType() { return type; }

    /** set(float): a float uniform only, as the host's float buffer is absent for int types. */
    public void m_5985_(float value)
    {
        floatValues[0] = value;
    }

    /** set(float[]) */
    public void m_5941_(float[] values)
    {
        if (values.length > floatValues.length) throw new java.nio.BufferOverflowException();
        System.arraycopy(values, 0, floatValues, 0, values.length);
    }

    /** set(int): an int uniform only. */
    public void m_142617_(int value)
    {
        intValues[0] = value;
    }

    @Override
    public String toString()
    {
        return name + "=" + (floatValues != null ? Arrays.toString(floatValues) : Arrays.toString(intValues));
    }
}
