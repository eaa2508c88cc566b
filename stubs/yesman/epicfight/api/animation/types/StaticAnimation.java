// Stand-in for Epic Fight's yesman.epicfight.api.animation.types.StaticAnimation (host class): an animation by id.
// begin(patch) is where Epic Fight starts it on a patch; the stand-in only records the patch.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class StaticAnimation
{
    private final String id;

    public StaticAnimation(String id)
    {
        this.id = id;
    }

    /**
     * Empty body: the patch is not kept.
     */
    public void begin(LivingEntityPatch<?> entitypatch)
    {
    }

    @Override
    public String toString()
    {
        return id;
    }
}
