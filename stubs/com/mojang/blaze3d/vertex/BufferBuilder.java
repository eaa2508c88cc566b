// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (host class): counts how often it was handed out.
package com.mojang.blaze3d.vertex;

public class BufferBuilder
{
    public int uses;
}
