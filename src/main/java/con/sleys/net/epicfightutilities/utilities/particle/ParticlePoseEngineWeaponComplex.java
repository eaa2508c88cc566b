/*
 * Emits particles along the blade of the item held in a chosen hand. A BladeLengthConfig entry for
 * that item supplies the blade's length, orientation, mirroring, jitter and shift.
 * generateHandParticles turns that entry into offsets in the hand joint's space.
 * ExecuteParticlesOnArmature then samples five moments in the tick, transforms each offset through
 * the Tool_R or Tool_L joint and passes the chosen points to a ParticleEmitterPacket. The nested
 * SimpleParticleEmitter forwards each point as a CTSParticlePacket through
 * PACKET_HANDLER.sendToServer.
 */
package con.sleys.net.epicfightutilities.utilities.particle;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.utilities.assets.BladeLengthConfig;
import con.sleys.net.lazyutilities.interfaces.ParticleEmitterPacket;
import con.sleys.net.lazyutilities.network.CTSParticlePacket;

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

    public static void generateHandParticles(LivingEntity mob, InteractionHand hand, ParticleEmitterPacket emitter, float fraction) {
        // The main hand reads m_21205_; any other hand reads m_21206_.
        ItemStack itemStack = hand == InteractionHand.MAIN_HAND ? mob.m_21205_() : mob.m_21206_();

        // Obtén el BladeLength desde el config
        BladeLengthConfig.BladeLength blade = BladeLengthConfig.getBladeLength(itemStack);
        if (blade == null) {
            LOGGER.error("BladeLengthConfig.getBladeLength() devolvi\u00f3 NULL para: " + itemStack.m_41720_());
            return;
        }

        // Only the case where both values are zero exits; a single zero still builds the list.
        if (blade.end == 0 && blade.start == 0) return;

        // Crear offsets locales
        LinkedList<Vec3> relativePosList = new LinkedList<Vec3>();
        boolean shouldMirror = blade.mirror;
        boolean shouldRotate = blade.rotate;
        double fixStart = blade.fix_start;
        double fixAngle = blade.angle;

        double randSpaceVolX = blade.vol_x;
        double randSpaceVolY = blade.vol_y;
        double randSpaceVolZ = blade.vol_z;

        double cordSpaceX = blade.cord_x;
        double cordSpaceY = blade.cord_y;
        double cordSpaceZ = blade.cord_z;

        // step lowers the per-offset chance as blades get longer. End 1 gives step 1, and end 2
        // gives step 6, which is bound 600 at fraction 1, or about 6.7% per offset per sample.
        // Mirroring doubles step because it also doubles the number of offsets.
        double step = Math.max(1.0d, (blade.end - 1.0d) * 5.0d + 1.0d);
        if (shouldMirror) { step *= 2.0d; }

        double setLeghtFix = 0;

        // i runs from 1 toward blade.end in steps of 0.1. End 1 yields a single point at i = 1,
        // and any end below 1 leaves the list empty, so nothing is emitted.
        for (double i = 1.0d; i <= blade.end + setLeghtFix; i += 0.1d) {
            double x = -0.4d;
            // Worked example: start 0.5, angle 0 and i = 2 give (-0.4, -0.4, 1.0). angle is read
            // as degrees and added to y in radians.
            double y = -0.2d*i + (Math.toRadians(fixAngle));
            double z = blade.start * i;

            // rotate swaps y and z and adds fix_start to the new y. In the example above, y
            // becomes 1.0 + fix_start and z becomes -0.4.
            if (shouldRotate) {
                double temp = z;
                z = y;
                y = temp + fixStart;
            }

            relativePosList.add(new Vec3(x, y, z));
            if (shouldMirror) {
                // The mirror copy negates z and shifts it by fix_start.
                relativePosList.add(new Vec3(x, y, -z + fixStart));
            }
        }

        // Extracción de EpicFight para posición del arma
        LivingEntityPatch<?> entitypatch = (LivingEntityPatch<?>) mob.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);
        if (entitypatch == null) return;

        // The main hand maps to Tool_R and any other hand to Tool_L; if the joint is missing, the
        // method ends without logging.
        Joint tool_joint = (hand == InteractionHand.MAIN_HAND) ? entitypatch.getArmature().searchJointByName("Tool_R") : entitypatch.getArmature().searchJointByName("Tool_L");

        if (tool_joint != null) {
            // Every particle gets this fixed speed, and step is passed in as probabilityFactor.
            ExecuteParticlesOnArmature(tool_joint, entitypatch, emitter, fraction, new Vec3(-0.1D, 0.02D, 0.02D) , relativePosList,
                    step, randSpaceVolX, randSpaceVolY, randSpaceVolZ, cordSpaceX, cordSpaceY, cordSpaceZ);
        }
    }



    /**
     * Runs the same five-sample timing, from windows starting at 0, 0.2 up to 0.8, over every
     * offset. The axes are rotated for both jitter and shift: the vol_z and cord_z values act on
     * x, the x ones on y, and the y ones on z.
     */
    private static void ExecuteParticlesOnArmature(Joint hand_joint, LivingEntityPatch<?> entitypatch, ParticleEmitterPacket emitter, float fraction, Vec3 particle_speed, LinkedList<Vec3> relativePosList,
                                                   double probabilityFactor, double randSpaceVolX, double randSpaceVolY, double randSpaceVolZ,
                                                   double cordSpaceX, double cordSpaceY, double cordSpaceZ) {

        LivingEntity livingEntity = entitypatch.getOriginal();
        Level level = livingEntity.m_9236_();
        Random rand = ThreadLocalRandom.current();

        for (float f = 1F; f <= 9F; f += 2F) {
            float time = (f + rand.nextFloat() - 1.0F) / 10F;
            Pose poseMid = entitypatch.getAnimator().getPose(time);

            Vec3 posMid = entitypatch.getOriginal().m_20318_(time);
            OpenMatrix4f modelTransformMid = OpenMatrix4f.createTranslation((float) posMid.f_82479_, (float) posMid.f_82480_, (float) posMid.f_82481_).mulBack(
                    OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(entitypatch.getModelMatrix(time)));

            OpenMatrix4f transformMid = entitypatch.getArmature().getBindedTransformFor(poseMid, hand_joint).mulFront(modelTransformMid);

            for (Vec3 relativeposition: relativePosList) {
                // With probabilityFactor 6 and fraction 1, bound is 600, giving a 40-in-600
                // chance. A bound of 0 skips the offset instead of reaching nextInt.
                int bound = (int) (100.0F / Math.max(fraction, 0.01F) * Math.max(probabilityFactor, 1.0D));

                if (bound > 0 && rand.nextInt(bound) < 40) {
                    // Jitter is centered, so each axis moves within plus or minus vol/2.
                    // Reassigning the loop variable leaves the list itself unchanged.
                    relativeposition = relativeposition.m_82520_((rand.nextFloat()-0.5D)*randSpaceVolZ,
                            (rand.nextFloat()-0.5D)*randSpaceVolX,
                            (rand.nextFloat()-0.5D)*randSpaceVolY);
                    // Subtracting the cord values shifts the whole blade in joint space, after the
                    // jitter and before the joint transform.
                    Vec3 particlePosition = OpenMatrix4f.transform(transformMid, relativeposition.m_82520_(-cordSpaceZ,-cordSpaceX,-cordSpaceY));

                    // Emitir solo en el cliente a traves del emisor
                    if (level.f_46443_) {
                        emitter.emit(level, particlePosition, particle_speed);
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so an enclosing ParticlePoseEngineWeaponComplex instance is needed
     * to construct it.
     */
    public class SimpleParticleEmitter implements ParticleEmitterPacket {
        private final SimpleParticleType particle;

        public SimpleParticleEmitter(SimpleParticleType particle) {
            this.particle = particle;
        }

        @Override
        public void emit(Level level, Vec3 pos, Vec3 speed) {
            // Sends only when level.f_46443_ is true.
            if (level.f_46443_) {
                EpicFightUtilitiesMod.PACKET_HANDLER.sendToServer(
                        new CTSParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, speed.f_82479_, speed.f_82480_, speed.f_82481_, particle)
                );
            }
        }
    }
}
