// Stand-in for Epic Fight's yesman.epicfight.api.animation.Pose (host class): the transform of each joint at one
// moment; with no animation engine, every joint keeps its bind transform.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Pose
{
    public OpenMatrix4f getOrIdentity(String joint)
    {
        return new OpenMatrix4f();
    }
}
