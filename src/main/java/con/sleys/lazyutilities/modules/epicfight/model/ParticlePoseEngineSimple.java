/*
 * Converts offsets given in a joint's local space into world positions on an Epic Fight armature,
 * and asks the server for a particle at randomly chosen ones through CTSParticlePacket. The
 * entity's LivingEntityPatch and the named joint must both exist, or the call returns. The method
 * samples the animation at five times in [0, 0.9) and rebuilds the joint transform for each
 * sample. Packets are sent only while world.f_46443_ is true.
 */
package con.sleys.lazyutilities.modules.epicfight.model;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.network.CTSParticlePacket;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ParticlePoseEngineSimple {

    public static void generateParticles(LivingEntity entity, String jointName, List<Vec3> offsets, double step, Vec3 randomVariation, Vec3 particleVelocity, SimpleParticleType particleType, float amount) {
        if (entity == null) return;

        Level world = entity.m_9236_();
        Random random = ThreadLocalRandom.current();

        LivingEntityPatch<?> entityPatch = (LivingEntityPatch<?>) entity.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);
        if (entityPatch == null) return;

        Joint joint = entityPatch.getArmature().searchJointByName(jointName);
        if (joint == null) return;

        // Five samples are taken, at i = 1, 3, 5, 7 and 9. Since t = (i + r - 1) / 10 with r in
        // [0,1), i = 3 gives t in [0.2, 0.3), and the five windows never overlap.
        for (float i = 1; i <= 9; i += 2) {
            float t = (i + random.nextFloat() - 1) / 10.0F;
            Pose middlePose = entityPatch.getAnimator().getPose(t);
            Vec3 posMid = entity.m_20318_(t);
            OpenMatrix4f middleModelTf = OpenMatrix4f.createTranslation((float) posMid.f_82479_, (float) posMid.f_82480_, (float) posMid.f_82481_).mulBack(OpenMatrix4f.createRotatorDeg(180F, Vec3f.Y_AXIS).mulBack(entityPatch.getModelMatrix(t)));
            OpenMatrix4f middleJointTf = entityPatch.getArmature().getBindedTransformFor(middlePose, joint).mulFront(middleModelTf);

            // Example: amount 1 and step 2 give bound 200, so each offset passes nextInt(bound) <
            // 40 with chance 1/5. Amount 10 and step 1 give bound 10, so every offset passes.
            int bound = (int) ((100.0F / Math.max(amount, 0.01F)) * Math.max(step, 1.0));
            // nextInt rejects a bound below 1. A very large amount can truncate bound to 0, and
            // that sample then emits nothing.
            if (bound <= 0) continue;

            for (Vec3 baseOffset : offsets) {
                if (random.nextInt(bound) < 40) {
                    // The jitter is one-sided: each axis gets r times its component, with r in
                    // [0,1).
                    Vec3 variedOffset = baseOffset.m_82520_(
                            random.nextFloat() * randomVariation.f_82479_,
                            random.nextFloat() * randomVariation.f_82480_,
                            random.nextFloat() * randomVariation.f_82481_
                    );
                    Vec3 particlePos = OpenMatrix4f.transform(middleJointTf, variedOffset);

                    if (world.f_46443_) {
                        LazyUtilitiesMod.PACKET_HANDLER.sendToServer(new CTSParticlePacket(particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, particleVelocity.f_82479_, particleVelocity.f_82480_, particleVelocity.f_82481_, particleType));
                    }
                }
            }
        }
    }
}
