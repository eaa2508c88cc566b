// Stand-in for Epic Fight's yesman.epicfight.api.animation.Joint (host class): a named joint of an armature, with its
// parent and its bind transform relative to the parent.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class Joint
{
    private final String name;
    private final Joint parent;
    private final OpenMatrix4f localTransform;

    public Joint(String name, Joint parent, OpenMatrix4f localTransform)
    {
        this.name = name;
        this.parent = parent;
        this.localTransform = localTransform;
    }

    public String getName() { return name; }

    public Joint getParent() { return parent; }

    public OpenMatrix4f getLocalTransform() { return localTransform; }
}
