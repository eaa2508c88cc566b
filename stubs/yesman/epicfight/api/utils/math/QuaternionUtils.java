// Stand-in for Epic Fight's yesman.epicfight.api.utils.math.QuaternionUtils (host class): rotation about the Z axis.
package yesman.epicfight.api.utils.math;

import org.joml.Quaternionf;

public class QuaternionUtils
{
    public static final Axis ZP = angle -> new Quaternionf().rotationZ(angle);

    @FunctionalInterface
    public interface Axis
    {
        Quaternionf rotation(float radians);
    }
}
