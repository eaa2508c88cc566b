// Stand-in for Epic Fight's yesman.epicfight.api.animation.Pose (host class): the animated transform of each joint at
// one moment (joints not named keep their bind transform).
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Pose
{
    private final Map<String, OpenMatrix4f> jointTransforms = new HashMap<>();

    public void putJointData(String joint, OpenMatrix4f transform)
    {
        jointTransforms.put(joint, transform);
    }

    public OpenMatrix4f getOrIdentity(String joint)
    {
        return jointTransforms.getOrDefault(joint, new OpenMatrix4f());
    }
}
