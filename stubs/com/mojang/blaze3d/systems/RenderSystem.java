// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (host class): holds the render state flags and the
// projection matrix; nothing is drawn.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public class RenderSystem
{
    private static Matrix4f projectionMatrix = new Matrix4f().setPerspective((float) Math.toRadians(70.0), 854f / 480f, 0.05f, 1024f);
    public static boolean depthTest = true;
    public static boolean fancy = false;

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    public static void setProjectionMatrix(Matrix4f matrix) { projectionMatrix = new Matrix4f(matrix); }

    /** Runs the task with graphics set to "fancy", as the host does for inventory entity rendering. */
    public static void runAsFancy(Runnable task)
    {
        boolean was = fancy;
        fancy = true;
        try { task.run(); }
        finally { fancy = was; }
    }

    public static void disableDepthTest() { depthTest = false; }

    public static void enableDepthTest() { depthTest = true; }
}
