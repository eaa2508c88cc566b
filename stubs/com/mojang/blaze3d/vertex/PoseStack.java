// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack (host class): a real stack of joml matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack
{
    public static final class Pose
    {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal)
        {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose() */
        public Matrix4f m_252922_() { return pose; }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack()
    {
        stack.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** pushPose */
    public void m_85836_()
    {
        Pose p = stack.peek();
        stack.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    /** popPose */
    public void m_85849_()
    {
        if (stack.size() <= 1) throw new IllegalStateException("PoseStack underflow");
        stack.pop();
    }

    /** last */
    public Pose m_85850_() { return stack.peek(); }

    /** translate(double) */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    /** translate(float) */
    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z)
    {
        Pose p = stack.peek();
        p.pose.scale(x, y, z);
        // Unlike Minecraft, which leaves the normal unchanged for a positive uniform scale and
        // otherwise renormalises by an inverse cube root, this stub scales the normal by plain
        // reciprocals.
        if (x != 0 && y != 0 && z != 0) p.normal.scale(1 / x, 1 / y, 1 / z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf q)
    {
        Pose p = stack.peek();
        p.pose.rotate(q);
        p.normal.rotate(q);
    }

    /** rotateAround */
    public void m_272245_(Quaternionf q, float x, float y, float z)
    {
        Pose p = stack.peek();
        p.pose.rotateAround(q, x, y, z);
        p.normal.rotate(q);
    }

    /** mulPoseMatrix */
    public void m_252931_(Matrix4f m) { stack.peek().pose.mul(m); }
}
