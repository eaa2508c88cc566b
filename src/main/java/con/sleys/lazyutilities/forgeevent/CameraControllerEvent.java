/*
 * Moves the client camera by the sum of timed offset and yaw transitions, queued with
 * startTransition under an id and dropped with endTransition. Each ActiveTransition runs an
 * ease-in phase, a hold and an ease-out phase, timed in wall-clock milliseconds. When the viewport
 * computes its angles, onCameraAngles posts a CameraEvent. The event's constructor calls
 * updateAndGetOffset, which advances every transition, stores the summed offset and yaw in static
 * fields and removes finished transitions. OnCameraEvent then applies that offset and yaw to the
 * camera.
 */
package con.sleys.lazyutilities.forgeevent;

import com.github.exopandora.shouldersurfing.api.model.Perspective;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lazy_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CameraControllerEvent {

    public enum CameraInterpolation {
        DIRECT,
        LINEAR,
        EASE_IN,
        EASE_OUT,
        EASE_IN_OUT;

        /**
         * Maps progress t in [0,1] to eased progress; DIRECT returns 1 for any t, so the target is
         * reached on the first update. For t = 0.25: LINEAR gives 0.25, EASE_IN 0.0625, EASE_OUT
         * 0.4375 and EASE_IN_OUT 0.125; at t = 0.75, EASE_IN_OUT gives 1 - 0.25/2 = 0.875.
         */
        public double apply(double t) {
            return switch (this) {
                case DIRECT -> 1;
                case LINEAR -> t;
                case EASE_IN -> t * t;
                case EASE_OUT -> 1 - Math.pow(1 - t, 2);
                case EASE_IN_OUT -> t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2;
            };
        }
    }

    /**
     * Keyed by transition id, so starting a transition with an id already present replaces it and
     * restarts its timing.
     */
    public static final Map<String, ActiveTransition> activeTransitions = new HashMap<>();

    /**
     * Holds the last results of updateAndGetOffset; currentOffset also seeds the start offset of
     * each newly started transition.
     */
    public static Vec3 currentOffset = Vec3.f_82478_;
    public static float currentYaw = 0.0F;

    public static boolean DelegateCameraControl = false;

    public static boolean ShoulderSurfing = false;

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void OnCameraEvent(CameraEvent event) {
        if(event.player == null) return;

        // With ShoulderSurfing set, the shoulder-surfing perspective decides, accepting
        // SHOULDER_SURFING or THIRD_PERSON_BACK; otherwise only the THIRD_PERSON_BACK camera type
        // gets the offset, so other views are left unmoved.
        if(ShoulderSurfing) {
            Perspective perspective = Perspective.current();
            if(perspective == Perspective.SHOULDER_SURFING || perspective == Perspective.THIRD_PERSON_BACK) {
                try {
                    // The three offset components go to the camera's m_90568_, then currentYaw is
                    // added to the yaw the viewport event already holds; a RuntimeException skips
                    // whatever step remains for this frame instead of propagating.
                    event.camera.m_90568_(
                            event.offset.f_82479_,
                            event.offset.f_82480_,
                            event.offset.f_82481_
                    );
                    event.getForgeEvent().setYaw(event.getForgeEvent().getYaw() + currentYaw);
                } catch(RuntimeException ignore) {}
            }
        } else if(event.cameraType == CameraType.THIRD_PERSON_BACK) {
            try {
                event.camera.m_90568_(
                        event.offset.f_82479_,
                        event.offset.f_82480_,
                        event.offset.f_82481_
                );
                event.getForgeEvent().setYaw(event.getForgeEvent().getYaw() + currentYaw);
            } catch(RuntimeException ignore) {}
        }
    }

    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if(event.getCamera().m_90593_()) {
            CameraType cameraType = Minecraft.m_91087_().f_91066_.m_92176_();
            Camera camera = event.getCamera();
            // The camera may be attached to a non-player entity (e.g. when spectating a mob)
            if(!(event.getCamera().m_90592_() instanceof Player player)) return;

            // Players failing any of these four state checks get no CameraEvent on this frame.
            if(player.m_5833_() || player.m_213877_() || player.m_21224_() || !player.m_6084_()) return;

            // Constructing the CameraEvent advances all transitions as a side effect, so it
            // happens before the post, and handlers see this frame's offset and yaw.
            CameraEvent newEvent = new CameraEvent(player, camera, cameraType, event);
            MinecraftForge.EVENT_BUS.post(newEvent);
        }
    }

    /**
     * The offset is fixed when the event is constructed, while yaw is not stored here; handlers
     * read yaw from currentYaw.
     */
    public static class CameraEvent extends Event {
        private final Player player;
        private final Vec3 offset;
        private final CameraType cameraType;
        private final Camera camera;
        private final ViewportEvent.ComputeCameraAngles forgeEvent;

        public CameraEvent(Player player, Camera camera, CameraType cameraType, ViewportEvent.ComputeCameraAngles forgeEvent) {
            this.player = player;
            this.offset = CameraControllerEvent.updateAndGetOffset();
            this.cameraType = cameraType;
            this.camera = camera;
            this.forgeEvent = forgeEvent;
        }

        public Player getPlayer() {return player;}

        public Vec3 getOffset() {return offset;}

        public CameraType getCameraType() {return cameraType;}

        public Camera getCamera() {return camera;}

        public ViewportEvent.ComputeCameraAngles getForgeEvent() {return forgeEvent;}
    }

    public static void startTransition(
            String id,
            Vec3 offset,
            float startYaw,
            float targetYaw,
            CameraInterpolation inInterpolation,
            long inTransitionTime,
            long holdTime,
            CameraInterpolation outInterpolation,
            long outTransitionTime,
            boolean isAbsolute
            ) {
        // Decides whether to accept the transition. With ShoulderSurfing on, THIRD_PERSON_BACK
        // always accepts, while SHOULDER_SURFING needs isAbsolute. DelegateCameraControl accepts
        // only isAbsolute transitions, and with neither flag set all are accepted. Example:
        // ShoulderSurfing on, perspective SHOULDER_SURFING, isAbsolute false and delegation off
        // gives no transition.
        var shouldApply = false;

        if(ShoulderSurfing) {
            Perspective perspective = Perspective.current();
            if(perspective == Perspective.SHOULDER_SURFING && isAbsolute) shouldApply = true;
            else if(perspective == Perspective.THIRD_PERSON_BACK) shouldApply = true;
        }

        if (DelegateCameraControl && isAbsolute) shouldApply = true;

        if(!ShoulderSurfing && !DelegateCameraControl) shouldApply = true;

        if(shouldApply) {
            // The new transition starts from the current summed offset rather than from a fixed
            // origin, while its yaw starts at the given startYaw.
            activeTransitions.put(
                    id,
                    new ActiveTransition(
                            currentOffset,
                            offset,
                            startYaw,
                            targetYaw,
                            inInterpolation,
                            inTransitionTime,
                            holdTime,
                            outInterpolation,
                            outTransitionTime
                    )
            );
        }
    }

    public static void endTransition(String id) {
        activeTransitions.remove(id);
    }

    public static Vec3 updateAndGetOffset() {
        long currentTime = System.currentTimeMillis();
        Vec3 totalOffset = Vec3.f_82478_;
        float totalYaw = 0.0f;

        // Uses the iterator's remove so finished transitions can be dropped during the loop
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<String, ActiveTransition>> it = activeTransitions.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, ActiveTransition> entry = it.next();
            ActiveTransition transition = entry.getValue();
            TransitionResult result = transition.update(currentTime);

            // The offsets and yaws of all transitions are added together; for example, two
            // transitions in hold with yaws 10 and -4 give currentYaw 6.
            totalOffset = totalOffset.m_82549_(result.offset);
            totalYaw += result.yaw;

            // A finished transition still contributes f_82478_ and zero yaw on the call that marks
            // it, and is removed on that same call.
            if(transition.markedForRemoval) {
                it.remove();
            }
        }

        currentOffset = totalOffset;
        currentYaw = totalYaw;

        return currentOffset;
    }

    public static class TransitionResult {
        public final Vec3 offset;
        public final float yaw;

        public TransitionResult(Vec3 offset, float yaw) {
            this.offset = offset;
            this.yaw = yaw;
        }
    }

    public static class ActiveTransition {
        public Vec3 startOffset;
        public Vec3 targetOffset;
        public float startYaw;
        public float targetYaw;
        public CameraInterpolation inInterpolation;
        public long inTransitionTime;
        public long holdTime;
        public CameraInterpolation outInterpolation;
        public long outTransitionTime;

        public boolean markedForRemoval = false;
        public long startTime;

        public ActiveTransition(
                Vec3 startOffset,
                Vec3 targetOffset,
                float startYaw,
                float targetYaw,
                CameraInterpolation inInterpolation,
                long inTransitionTime,
                long holdTime,
                CameraInterpolation outInterpolation,
                long outTransitionTime
        ) {
            this.startOffset = startOffset;
            this.targetOffset = targetOffset;
            this.startYaw = startYaw;
            this.targetYaw = targetYaw;
            this.inInterpolation = inInterpolation;
            this.inTransitionTime = inTransitionTime;
            this.holdTime = holdTime;
            this.outInterpolation = outInterpolation;
            this.outTransitionTime = outTransitionTime;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Chooses the phase from elapsed ms. With in 200, hold 500 and out 300: elapsed 100 gives
         * t = 0.5 toward the target, 200 to 699 returns the target, and 800 gives out t = 100/300.
         * From 1000 on, the transition is marked for removal. A zero in or out time skips that
         * phase, so its division never runs.
         */
        public TransitionResult update(long currentTime) {
            long elapsed = currentTime - startTime;

            if(elapsed < inTransitionTime) {
                double t = Math.min(1.0, (double) elapsed / inTransitionTime);
                double easedT = inInterpolation.apply(t);

                Vec3 offset = startOffset.m_165921_(targetOffset, easedT);
                float yaw = lerpYaw(startYaw, targetYaw, (float) easedT);
                return new TransitionResult(offset, yaw);
            } else if(elapsed < inTransitionTime + holdTime) {
                return new TransitionResult(targetOffset, targetYaw);
            } else {
                long outElapsed = elapsed - (inTransitionTime + holdTime);
                if(outElapsed < outTransitionTime) {
                    double t = Math.min(1.0, (double) outElapsed / outTransitionTime);
                    double easedT = outInterpolation.apply(t);

                    // The out phase moves from the target offset toward f_82478_ and yaw toward 0,
                    // using the same eased t for both.
                    Vec3 offset = targetOffset.m_165921_(Vec3.f_82478_, easedT);
                    float yaw = lerpYaw(targetYaw, 0, (float) easedT);
                    return new TransitionResult(offset, yaw);
                } else {
                    markedForRemoval = true;
                    return new TransitionResult(Vec3.f_82478_, 0);
                }
            }
        }

        private float lerpYaw(float start, float end, float t) {
            return start + (end - start) * t;
        }
    }
}
