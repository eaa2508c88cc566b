/*
 * Converts a point given in a joint's local space into world coordinates for an animated Epic
 * Fight entity at a partial tick.
 */
package con.sleys.lazyutilities.modules.epicfight.model;

import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ModelCoordLecter{

    public static Vec3 getModelWorldPosition(LivingEntityPatch<?> entityPatch, Joint joint, float partialTicks, Vec3 localOffset) {
        // The pose is sampled at partialTicks, so the result follows the interpolated animation
        // frame rather than the last whole tick.
        Pose pose = entityPatch.getAnimator().getPose(partialTicks);

        Vec3 entityPos = entityPatch.getOriginal().getPosition(partialTicks);
        // Composes the interpolated entity position, a 180-degree turn about Y and the patch's own
        // model matrix. Using the same partialTicks for all three keeps them in step. An offset of
        // (0,0,0) yields the joint's origin in world space.
        OpenMatrix4f modelMatrix = OpenMatrix4f.createTranslation(
                        (float) entityPos.x,
                        (float) entityPos.y,
                        (float) entityPos.z
                )
                .mulBack(
                        OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                                .mulBack(entityPatch.getModelMatrix(partialTicks))
                );

        // Aplicar transformación del joint
        OpenMatrix4f jointTransform = entityPatch.getArmature()
                .getBindedTransformFor(pose, joint)
                .mulFront(modelMatrix);

        // Transformar el offset local a coordenadas mundiales
        return OpenMatrix4f.transform(jointTransform, localOffset);
    }
    }
