// Stand-in for Epic Fight's yesman.epicfight.api.utils.math.OpenMatrix4f (host class): a 4x4 transform (joml does the
// math). mulBack(m) is this x m, mulFront(m) is m x this; both answer a new matrix. transform applies it to a point.
package yesman.epicfight.api.utils.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class OpenMatrix4f
{
    private final Matrix4f m;

    public OpenMatrix4f()
    {
        this(new Matrix4f());
    }

    private OpenMatrix4f(Matrix4f m)
    {
        this.m = m;
    }

    public static OpenMatrix4f createTranslation(float x, float y, float z)
    {
        return new OpenMatrix4f(new Matrix4f().translation(x, y, z));
    }

    public static OpenMatrix4f createRotatorDeg(float degrees, Vec3f axis)
    {
        return new OpenMatrix4f(new Matrix4f().rotation((float) Math.toRadians(degrees), axis.x, axis.y, axis.z));
    }

    public OpenMatrix4f mulBack(OpenMatrix4f right)
    {
        return new OpenMatrix4f(new Matrix4f(m).mul(right.m));
    }

    public OpenMatrix4f mulFront(OpenMatrix4f left)
    {
        return new OpenMatrix4f(new Matrix4f(left.m).mul(m));
    }

    public static Vec3 transform(OpenMatrix4f matrix, Vec3 point)
    {
        Vector3f v = matrix.m.transformPosition(new Vector3f((float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_));
        return new Vec3(v.x, v.y, v.z);
    }
}
