// Stand-in for Epic Fight's yesman.epicfight.api.utils.math.QuaternionUtils (host class): rotations about the axes.
package yesman.epicfight.api.utils.math;

import org.joml.Quaternionf;

public class QuaternionUtils
{
    public static final Axis XP = angle -> new Quaternionf().rotationX(angle);
    public static final Axis YP = angle -> new Quaternionf().rotationY(angle);
    public static final Axis ZP = angle -> new Quaternionf().rotationZ(angle);

    @FunctionalInterface
    public interface Axis
    {
        Quaternionf rotation(float radians);
    }
}
