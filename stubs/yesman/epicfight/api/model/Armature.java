// Stand-in for Epic Fight's yesman.epicfight.api.model.Armature (host class): the joints of a model by name;
// a joint's transform in model space is its parent's, times its bind transform, times the pose's transform of it.
package yesman.epicfight.api.model;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;

import java.util.LinkedHashMap;
import java.util.Map;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Armature
{
    private final Map<String, Joint> joints = new LinkedHashMap<>();

    public Joint addJoint(String name, Joint parent, OpenMatrix4f localTransform)
    {
        Joint joint = new Joint(name, parent, localTransform);
        joints.put(name, joint);
        return joint;
    }

    public Joint searchJointByName(String name)
    {
        return joints.get(name);
    }

    public OpenMatrix4f getBindedTransformFor(Pose pose, Joint joint)
    {
        OpenMatrix4f own = joint.getLocalTransform().mulBack(pose.getOrIdentity(joint.getName()));
        return joint.getParent() == null ? own : getBindedTransformFor(pose, joint.getParent()).mulBack(own);
    }
}
