package con.sleys.lazyutilities.capability;

import net.minecraft.world.entity.LivingEntity;

/**
 * Holds one entity per thread; set and clear should be paired so a reused thread does not keep a
 * stale entity.
 */
public class RenderEntityContext
{
    /** Null when no entity has been set for the current thread. */
    private static final ThreadLocal<LivingEntity> CURRENT_ENTITY = new ThreadLocal<>();

    public static void set(LivingEntity entity)
    {
        CURRENT_ENTITY.set(entity);
    }

    public static LivingEntity get()
    {
        return CURRENT_ENTITY.get();
    }

    public static void clear()
    {
        // remove drops this thread's entry entirely, after which get returns null again.
        CURRENT_ENTITY.remove();
    }
}
