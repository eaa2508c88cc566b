// Stand-in for Epic Fight's yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch (host class): Epic Fight's
// state attached to a living entity: entity state, living motion (idle unless it moved this tick), animator pose,
// armature and model matrix. Plain state holder; no animation engine.
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.LivingMotion;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class LivingEntityPatch<T extends LivingEntity>
{
    protected final T original;
    private EntityState state = new EntityState(0);
    private LivingMotion currentLivingMotion = LivingMotions.IDLE;
    private final Animator animator = new Animator();
    private final Armature armature = new Armature();
    private final OpenMatrix4f modelMatrix = new OpenMatrix4f();

    public LivingEntityPatch(T original)
    {
        this.original = original;
    }

    public T getOriginal()
    {
        return original;
    }

    public EntityState getEntityState() { return state; }

    public void setEntityState(EntityState state) { this.state = state; }

    public LivingMotion getCurrentLivingMotion() { return currentLivingMotion; }

    public Animator getAnimator() { return animator; }

    public Armature getArmature() { return armature; }

    /**
     * Ignores partialTicks and gives the identity matrix; Epic Fight builds it from the entity's
     * body rotation at partialTicks.
     */
    public OpenMatrix4f getModelMatrix(float partialTicks) { return modelMatrix; }

    /** Epic Fight's tick of the patch. */
    public void tick()
    {
        currentLivingMotion = original.m_20184_().m_165925_() > 1.0E-4 ? LivingMotions.WALK : LivingMotions.IDLE;
    }
}
