/*
 * Emits particles around a named joint of an Epic Fight entity. It samples five jittered moments
 * within the partial tick, builds the joint's world transform at each one, and randomly picks
 * points from a list of joint-local offsets. Chosen points go to a caller-supplied
 * ParticleEmitterPacket, which decides how each particle is produced. The nested
 * SimpleParticleEmitter forwards each point as a CTSParticlePacket through
 * PACKET_HANDLER.sendToServer, and only when level.f_46443_ is true.
 */
package con.sleys.net.epicfightutilities.utilities.particle;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.lazyutilities.interfaces.ParticleEmitterPacket;
import con.sleys.net.lazyutilities.network.CTSParticlePacket;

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

public class ParticlePoseEngineComplex {
    /**
     * Does nothing if the entity, its Epic Fight capability or the named joint is missing. Each
     * offset in relativePosList is in joint space, and randomVol pushes it by a random amount in
     * [0, vol) on each axis, always in the positive direction.
     */
    public static void generateParticles(LivingEntity livingEntity, String jointName, List<Vec3> relativePosList,
                                           double step, Vec3 randomVol, Vec3 speedVec, ParticleEmitterPacket emitter, float fraction) {
            if (livingEntity == null) return;

            Level level = livingEntity.m_9236_();
            Random rand = ThreadLocalRandom.current();
            LivingEntityPatch<?> entitypatch = (LivingEntityPatch<?>) livingEntity.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);
            if (entitypatch == null) return;

            Joint joint = entitypatch.getArmature().searchJointByName(jointName);
            if (joint == null) return;

            // f takes the values 1, 3, 5, 7 and 9, so time falls in [0,0.1), [0.2,0.3), [0.4,0.5),
            // [0.6,0.7) and [0.8,0.9), spreading the five samples across the interval.
            for (float f = 1F; f <= 9F; f += 2F) {
                float time = (f + rand.nextFloat() - 1F) / 10F;
                Pose poseMid = entitypatch.getAnimator().getPose(time);
                Vec3 posMid = livingEntity.m_20318_(time);

                OpenMatrix4f modelTfMid = OpenMatrix4f.createTranslation(
                        (float) posMid.f_82479_, (float) posMid.f_82480_, (float) posMid.f_82481_
                ).mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS)
                        .mulBack(entitypatch.getModelMatrix(time)));
                OpenMatrix4f transformMid = entitypatch.getArmature().getBindedTransformFor(poseMid, joint).mulFront(modelTfMid);

                // The chance per offset per sample is 40 in bound. With fraction 1 and step 1,
                // bound is 100 and the chance is 40%. Fraction 0.5 gives bound 200 and a 20%
                // chance. Any fraction of 2.5 or more makes bound at most 40, so every offset
                // emits. The continue keeps zero away from nextInt, which rejects it.
                int bound = (int) (100F / Math.max(fraction, 0.01F) * Math.max(step, 1.0D));
                if (bound <= 0) continue;

                for (Vec3 rel : relativePosList) {
                    if (rand.nextInt(bound) < 40) {
                        // The stored offset is left unchanged; a new jittered vector is built for
                        // this one emission.
                        Vec3 relRand = rel.m_82520_(rand.nextFloat() * randomVol.f_82479_, rand.nextFloat() * randomVol.f_82480_, rand.nextFloat() * randomVol.f_82481_);
                        Vec3 pos = OpenMatrix4f.transform(transformMid, relRand);

                        if (level.f_46443_) { // Solo cliente
                            emitter.emit(level, pos, speedVec);
                        }
                    }
                }
            }
        }

        /**
         * A non-static inner class, so creating one requires an enclosing
         * ParticlePoseEngineComplex instance. It pairs every point with the particle type given at
         * construction.
         */
        public class SimpleParticleEmitter implements ParticleEmitterPacket {
            private final SimpleParticleType particle;
            public SimpleParticleEmitter(SimpleParticleType particle) { this.particle = particle; }

            @Override
            public void emit(Level level, Vec3 pos, Vec3 speed) {
                // When level.f_46443_ is false, emit does nothing.
                if (level.f_46443_) {
                    EpicFightUtilitiesMod.PACKET_HANDLER.sendToServer(
                            new CTSParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_,
                                    speed.f_82479_, speed.f_82480_, speed.f_82481_, particle)
                    );
                }
            }
        }
}
