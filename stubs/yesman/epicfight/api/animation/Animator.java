// Stand-in for Epic Fight's yesman.epicfight.api.animation.Animator (host class): answers the current pose.
// No animation engine: the pose is the bind pose, the same at every partial tick.
package yesman.epicfight.api.animation;

public class Animator
{
    private final Pose pose = new Pose();

    public Pose getPose(float partialTicks)
    {
        return pose;
    }
}
