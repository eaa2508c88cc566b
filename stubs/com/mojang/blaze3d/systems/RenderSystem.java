// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem (host class): holds the projection matrix; nothing
// is drawn.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public class RenderSystem
{
    private static Matrix4f projectionMatrix = new Matrix4f().setPerspective((float) Math.toRadians(70.0), 854f / 480f, 0.05f, 1024f);

    public static Matrix4f getProjectionMatrix() { return projectionMatrix; }

    /** Runs the task (with graphics set to "fancy" in the host, for inventory entity rendering). */
    public static void runAsFancy(Runnable task)
    {
        task.run();
    }

    public static void disableDepthTest() { }

    public static void enableDepthTest() { }
}
