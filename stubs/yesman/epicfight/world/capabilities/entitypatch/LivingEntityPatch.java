// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch (host class): Epic Fight's
// state attached to a living entity. Plain state holder.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

public class LivingEntityPatch<T extends LivingEntity>
{
    protected final T original;

    public LivingEntityPatch(T original)
    {
        this.original = original;
    }

    public T getOriginal()
    {
        return original;
    }
}
