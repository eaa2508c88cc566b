package con.sleys.lazyutilities.modules.epicfight.capability;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * This class provides a context for the current animation render state.
 * It uses a ThreadLocal variable to store the current animation context,
 * ensuring that each thread has its own separate animation context.
 */
public class AnimationRenderContext {
    // ThreadLocal variable to store the current animation context
    private static final ThreadLocal<LivingEntityPatch<?>> CURRENT_ANIMATION_CONTEXT = new ThreadLocal<>();

    /**
     * Sets the current entity patch for the animation context.
     *
     * @param entityPatch The entity patch to set
     */
    public static void setCurrentEntityPatch(LivingEntityPatch<?> entityPatch) {
        // The value is visible only to the calling thread. Other threads still see their own
        // value, or null.
        CURRENT_ANIMATION_CONTEXT.set(entityPatch);
    }

    /**
     * Gets the current entity patch for the animation context.
     *
     * @return The current entity patch, or null if not set
     */
    public static LivingEntityPatch<?> getCurrentEntityPatch() {
        return CURRENT_ANIMATION_CONTEXT.get();
    }

    /**
     * Clears the current entity patch for the animation context.
     * This should be called when the animation context is no longer needed.
     */
    public static void clear() {
        // Pair every set with this call, typically in a finally block. Otherwise the thread keeps
        // a reference to the patch, and later reads on that thread return it.
        CURRENT_ANIMATION_CONTEXT.remove();
    }
}
