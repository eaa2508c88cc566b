/*
 * Places particles along the blade of the item held in a given hand, following that hand's tool
 * joint through the current Epic Fight animation. generateHandParticles turns the item's
 * ModelWeaponLecter.BladeLength into a list of joint-local points and finds Tool_R or Tool_L.
 * ExecuteParticlesOnArmature then samples five animation times, maps randomly chosen jittered
 * points to world space and hands each one to an IParticleEmitterPacket. SimpleParticleEmitter is
 * an emitter that forwards each position to the server as a CTSParticlePacket.
 */
package con.sleys.lazyutilities.modules.epicfight.model;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.interfaces.IParticleEmitterPacket;
import con.sleys.lazyutilities.network.CTSParticlePacket;

import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class ParticlePoseEngineWeaponComplex {

    private static final Logger LOGGER = LogManager.getLogger(ParticlePoseEngineWeaponComplex.class);

    /**
     * Returns without emitting in four cases: the blade data is null (this one is logged), start
     * and end are both zero, the entity has no patch, or the tool joint is missing.
     */
    public static void generateHandParticles(LivingEntity entity, InteractionHand hand, IParticleEmitterPacket emitter, float amount) {
        ItemStack handItem = (hand == InteractionHand.MAIN_HAND) ? entity.m_21205_() : entity.m_21206_();

        ModelWeaponLecter.BladeLength bladeData = ModelWeaponLecter.getBladeLength(handItem);
        if (bladeData == null) {
            LOGGER.error("BladeLengthConfig.getBladeLength() devolvió NULL para: " + handItem.m_41720_());
            return;
        }

        if (bladeData.end == 0 && bladeData.start == 0)
            return;

        LinkedList<Vec3> offsets = new LinkedList<>();

        double step;
        boolean isMirror = bladeData.mirror;
        boolean shouldRotate = bladeData.rotate;
        double fix = bladeData.fix_start;
        double angleRad = Math.toRadians(bladeData.angle);
        double vol_x = bladeData.vol_x;
        double vol_y = bladeData.vol_y;
        double vol_z = bladeData.vol_z;
        double cord_x = bladeData.cord_x;
        double cord_y = bladeData.cord_y;
        double cord_z = bladeData.cord_z;
        // step grows with blade length so the total rate stays roughly steady as the point count
        // grows. For example, end 3 gives step 11, or 22 when mirrored. With amount 1, each point
        // then passes with chance 40/1100.
        step = Math.max(1.0, ((bladeData.end - 1) * 5) + 1);
        if (isMirror) step *= 2;
        double setLeghtFix = 0;
        // Puntos a lo largo de la hoja, en el espacio local de la articulación
        for (double i = 1.0; i <= bladeData.end + setLeghtFix; i += 0.1) {
            // i runs from 1.0 to end in steps of 0.1, so an end below 1 yields no points and
            // nothing is emitted. Floating-point accumulation decides whether the last point lands
            // exactly on end.
            double x = -0.4;
            // y shifts by the blade angle in radians, and z scales with start. For example, start
            // 0.5, angle 0 and i 2 give (-0.4, -0.4, 1.0).
            double y = (-0.2 * i) + angleRad;
            double z = bladeData.start * i;
            // Rotation swaps the two axes, and fix_start is added to the value that moves into y.
            if (shouldRotate) {
                double temp = z;
                z = y;
                y = temp + fix;
            }
            offsets.add(new Vec3(x, y, z));
            // The mirrored copy negates z and adds fix_start. It doubles the point count, which is
            // why step was doubled.
            if (isMirror) {
                offsets.add(new Vec3(x, y, -z + fix));
            }
        }

        LivingEntityPatch<?> entityPatch = (LivingEntityPatch<?>) entity.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);
        if (entityPatch == null)
            return;

        // The main hand uses Tool_R and any other hand uses Tool_L. If the joint is missing,
        // emission is skipped without a log.
        Joint toolJoint = (hand == InteractionHand.MAIN_HAND) ? entityPatch.getArmature().searchJointByName("Tool_R") : entityPatch.getArmature().searchJointByName("Tool_L");
        if (toolJoint != null) {
            ExecuteParticlesOnArmature(toolJoint, entityPatch, emitter, amount, new Vec3(-0.1, 0.02, 0.02), offsets, step, vol_x, vol_y, vol_z, cord_x, cord_y, cord_z);
        }
    }

    private static void ExecuteParticlesOnArmature(Joint joint, LivingEntityPatch<?> entityPatch, IParticleEmitterPacket emitter, float amount, Vec3 particleSpeed, LinkedList<Vec3> tran, double step, double vol_x, double vol_y, double vol_z, double cord_x, double cord_y, double cord_z) {
        Level world = entityPatch.getOriginal().m_9236_();
        Random random = ThreadLocalRandom.current();

        // t lies in [(i-1)/10, i/10), so the five samples spread over [0, 0.9).
        for (float i = 1; i <= 9; i += 2) {
            float t = (i + random.nextFloat() - 1) / 10.0F;
            Pose middlePose = entityPatch.getAnimator().getPose(t);
            Vec3 posMid = entityPatch.getOriginal().m_20318_(t);
            OpenMatrix4f middleModelTf = OpenMatrix4f.createTranslation((float) posMid.f_82479_, (float) posMid.f_82480_, (float) posMid.f_82481_).mulBack(OpenMatrix4f.createRotatorDeg(180F, Vec3f.Y_AXIS).mulBack(entityPatch.getModelMatrix(t)));
            OpenMatrix4f middleJointTf = entityPatch.getArmature().getBindedTransformFor(middlePose, joint).mulFront(middleModelTf);

            for (Vec3 baseTrans : tran) {
                int bound = (int) ((100.0F / Math.max(amount, 0.01F)) * Math.max(step, 1.0));
                if (bound <= 0)
                    continue;

                if (random.nextInt(bound) < 40) {
                    // The jitter is centred, up to half of each volume in either direction, with
                    // rotated axes: x takes vol_z, y takes vol_x and z takes vol_y.
                    Vec3 particlePosInWorld = baseTrans.m_82520_((random.nextFloat() - 0.5F) * vol_z, (random.nextFloat() - 0.5F) * vol_x, (random.nextFloat() - 0.5F) * vol_y);
                    // The cord values are subtracted in the same rotated order before the joint
                    // transform maps the point to world space.
                    Vec3 posIn = OpenMatrix4f.transform(middleJointTf, particlePosInWorld.m_82520_(-cord_z, -cord_x, -cord_y));

                    if (world.f_46443_) {
                        emitter.emit(world, posIn, particleSpeed);
                    }
                }
            }
        }
    }

    // Implementación de IParticleEmitterPacket (específica de este caso)
    public class SimpleParticleEmitter implements IParticleEmitterPacket {
        /**
         * SimpleParticleEmitter is a non-static inner class, so creating one needs an enclosing
         * ParticlePoseEngineWeaponComplex instance. particle is the type written into every packet
         * it sends.
         */
        private final SimpleParticleType particle;

        public SimpleParticleEmitter(SimpleParticleType particle) {
            this.particle = particle;
        }

        @Override
        public void emit(Level level, Vec3 position, Vec3 speed) {
            // emit is public, so it repeats the level.f_46443_ check itself before sending.
            if (level.f_46443_) {
                LazyUtilitiesMod.PACKET_HANDLER.sendToServer(
                        new CTSParticlePacket(
                                position.f_82479_, position.f_82480_, position.f_82481_,
                                speed.f_82479_, speed.f_82480_, speed.f_82481_,
                                particle
                        )
                );
            }
        }
    }
}
