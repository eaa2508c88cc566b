/*
 * Returns the world position of a point fixed to an animated joint of an Epic Fight entity at a
 * given partial tick. It chains the entity's interpolated position, a 180-degree Y rotation and
 * the patch's model matrix, then multiplies in the joint's bound transform for the current pose
 * and applies the result to a local offset. It holds no state.
 */
package con.sleys.net.epicfightutilities.utilities.models;

import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class WeaponCoordLecter {
    /**
     * The same partialTicks drives the pose, the entity position and the model matrix, so all
     * three describe one moment; localOffset is expressed in the joint's own space.
     */
    public static Vec3 getWeaponWorldPosition(
            LivingEntityPatch<?> entityPatch,
            Joint joint,
            float partialTicks,
            Vec3 localOffset
    ) {
        // 1. Obtener pose de animación
        Pose pose = entityPatch.getAnimator().getPose(partialTicks);

        // 2. Posición de la entidad en el mundo
        Vec3 entityPos = entityPatch.getOriginal().m_20318_(partialTicks);

        // 3. Matriz del modelo (incluye rotación de cuerpo)
        OpenMatrix4f modelMatrix = OpenMatrix4f.createTranslation(
                (float) entityPos.f_82479_,
                (float) entityPos.f_82480_,
                (float) entityPos.f_82481_
        ).mulBack(
                OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                        .mulBack(entityPatch.getModelMatrix(partialTicks))
        );

        // 4. Matriz binded del joint + animación
        OpenMatrix4f jointMatrix = entityPatch.getArmature()
                .getBindedTransformFor(pose, joint)
                .mulFront(modelMatrix);

        // 5. Aplicar offset local
        return OpenMatrix4f.transform(jointMatrix, localOffset);
    }
}
