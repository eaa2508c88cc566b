/*
 * Emits particles at points attached to a named joint of an animated Epic Fight entity, sampling
 * the pose five times across a tick. Each sample rebuilds the joint's world transform, jitters
 * each point, moves it into world space and passes it to an IParticleEmitterPacket. The nested
 * emitter forwards each point to the server as a packet.
 */
package con.sleys.lazyutilities.modules.epicfight.model;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.interfaces.IParticleEmitterPacket;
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

/**
 * ================================================================================
 * Sistema de generación de partículas sobre un joint animado del modelo
 * ================================================================================
 */
public class ParticlePoseEngineComplex {

    /**
     * ================================================================================
     * Genera partículas sobre el joint indicado reconstruyendo la pose del modelo
     * ================================================================================
     * <p>
     * Incluye:
     * - Rotación base del modelo: 180° en Y
     * - Aplicación del modelMatrix calculado
     * - Muestreo de la pose en varios instantes del tick
     */
    public static void generateParticles(LivingEntity entity, String jointName, List<Vec3> vertices,
                                         double step, Vec3 randomOffset, Vec3 dir,
                                         IParticleEmitterPacket emitter, float amount) {

        if (entity == null) return;

        Level world = entity.level();
        Random random = ThreadLocalRandom.current();
        // Entities without an Epic Fight patch, or whose armature has no joint with that name,
        // return before anything is emitted.
        LivingEntityPatch<?> entitypatch = (LivingEntityPatch<?>) entity.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);

        if (entitypatch == null) return;

        Joint joint = entitypatch.getArmature().searchJointByName(jointName);

        if (joint == null) return;

        // Generar partículas en múltiples puntos de la animada
        for (float f = 1.0F; f <= 9.0F; f += 2.0F) {
            // With f = 1, 3, 5, 7, 9 and a random r in [0, 1), time = (f + r - 1) / 10 falls in
            // [0, 0.1), then [0.2, 0.3), and so on up to [0.8, 0.9). This gives one jittered
            // sample per band.
            float time = (f + random.nextFloat() - 1.0F) / 10.0F;
            Pose middlePos = entitypatch.getAnimator().getPose(time);
            // The position is taken at the same time as the pose, so body and joint stay aligned.
            Vec3 middleEntityPos = entity.getPosition(time);

            // Crear matriz de transformación del modelo completo
            OpenMatrix4f middleModelMatrix = OpenMatrix4f.createTranslation(
                            (float) middleEntityPos.x, (float) middleEntityPos.y, (float) middleEntityPos.z
                    ).mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(entitypatch.getModelMatrix(time)));

            // Combining the joint's binded transform with the model matrix maps joint-local points
            // to world space for this sample.
            OpenMatrix4f middleTransform = entitypatch.getArmature().getBindedTransformFor(middlePos, joint).mulFront(middleModelMatrix);

            // Generar partículas basadas en densidad de vértices
            for (Vec3 vertex : vertices) {
                // Example: amount 1 and step 1 give 100, so nextInt(100) < 40 keeps about 40% of
                // vertices per sample. Amount 10 gives 10 and keeps every vertex. Amount 0 is
                // treated as 0.01, giving 10000 and about 0.4%.
                int particleDensity = (int) (100.0F / Math.max(amount, 0.01f) * Math.max(step, 1));
                // When the value truncates to 0, the roll is skipped, since nextInt rejects a
                // bound of 0, and no particle is emitted.
                if (particleDensity > 0 && random.nextInt(particleDensity) < 40) {
                    // Jitter is added in joint space, up to randomOffset on each axis, so it turns
                    // and moves with the joint.
                    Vec3 particlePos = vertex.add(
                            random.nextFloat() * randomOffset.x,
                            random.nextFloat() * randomOffset.y,
                            random.nextFloat() * randomOffset.z
                    );
                    // Transformar al espacio mundial
                    particlePos = OpenMatrix4f.transform(middleTransform, particlePos);

                    // Only the client side calls the emitter; on the server the points are
                    // computed and then dropped.
                    if (world.isClientSide) {
                        emitter.emit(world, particlePos, dir);
                    }
                }
            }
        }
    }

    /**
     * Non-static inner class, so constructing it needs an enclosing ParticlePoseEngineComplex
     * instance.
     */
    public class SimpleParticleEmitter implements IParticleEmitterPacket {
        private final SimpleParticleType particle;

        public SimpleParticleEmitter(SimpleParticleType particle) {
            this.particle = particle;
        }

        @Override
        public void emit(Level level, Vec3 pos, Vec3 dir) {
            // Sends the position, direction and particle type in a CTSParticlePacket; on the
            // server side it does nothing.
            if (level.isClientSide) {
                // El cliente solo "pide" la partícula.
                // Se la manda al servidor.
                LazyUtilitiesMod.PACKET_HANDLER.sendToServer(new CTSParticlePacket (
                        pos.x, pos.y, pos.z,
                        dir.x, dir.y, dir.z,
                        particle
                ));
            }
        }
    }
}
