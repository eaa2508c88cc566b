package con.sleys.lazyutilities.modules.epicfight.forgeevents;

import con.sleys.lazyutilities.modules.epicfight.interfaces.ICapabilityRegisterAnimations;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * AnimationsRegisterEvent
 *
 * Detects the installed Epic Fight animation registration API and registers animations through it:<br>
 * yesman.epicfight.api.animation.AnimationManager$AnimationRegistryEvent (EF10+, Consumer-based)<br>
 * or yesman.epicfight.api.forgeevent.AnimationRegistryEvent (EF9, Runnable stored in a Map)<br>
 * */
public class AnimationsRegisterEvent {

    /**
     * Wraps the version-specific registry target, so callers can register animations without
     * referencing either Epic Fight event class directly.
     */
    public static class Register {
        private final Object registryTarget;
        private final String modId;
        private final EpicFightType currentVersion;

        /**
         * Creates a new Register with auto-detected version
         *
         * @param registryTarget Can be Map<String, Runnable> for EF9 or AnimationRegistryEvent for EF10+
         * @param modId          The mod ID used to identify this registration
         * @throws ClassNotFoundException Out of range capability animation level EpicFight
         */
        public Register(@Nullable Object registryTarget, String modId) throws ClassNotFoundException {
            this.registryTarget = registryTarget;
            this.modId = modId;
            // Throws ClassNotFoundException only when neither registry event class is on the
            // classpath.
            this.currentVersion = EpicFightType.detectVersion();
            validateTarget();
        }

        /**
         * Validates that the registry target is compatible with the detected EpicFight version
         */
        private void validateTarget() {
            // A null target fails both checks, so it is always rejected with
            // IllegalArgumentException.
            if (currentVersion == EpicFightType.EF9) {
                if (!(registryTarget instanceof Map)) {
                    throw new IllegalArgumentException("EF9 requires a Map<String, Runnable> as registry target");
                }
            } else {
                try {
                    Class<?> eventClass = Class.forName("yesman.epicfight.api.animation.AnimationManager$AnimationRegistryEvent");
                    if (!eventClass.isInstance(registryTarget)) {
                        throw new IllegalArgumentException("EF10+ requires an AnimationRegistryEvent as registry target");
                    }
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Failed to validate EF10+ target, registration intent out of range", e);
                }
            }
        }

        public String getModId() {
            return modId;
        }

        public EpicFightType getCurrentVersion() {
            return currentVersion;
        }

        /**
         * Attempts to register using EF9 API (Runnable)
         *
         * @param builder Runnable to register animations
         */
        public void tryRegister(Runnable builder) {
            if (currentVersion != EpicFightType.EF9) {
                throw new UnsupportedOperationException("Runnable-based registration is only supported in EF9");
            }
            // This is an unchecked cast. A second registration with the same modId replaces the
            // first Runnable in the map.
            if (builder != null && registryTarget instanceof Map) {
                ((Map<String, Runnable>) registryTarget).put(modId, builder);
                return;
            }
            throw new IllegalArgumentException("EF9 requires non-null Runnable and Map registry target");
        }

        /**
         * Attempts to register using EF10+ API (Consumer)
         *
         * @param consumerBuilder Consumer to register animations
         */
        public void tryRegister(Consumer<?> consumerBuilder) {
            if (currentVersion == EpicFightType.EF9) {
                throw new UnsupportedOperationException("Consumer-based registration is only supported in EF10+");
            }
            if (consumerBuilder != null && registryTarget != null) {
                try {
                    // Calls event.newBuilder(modId, consumerBuilder) reflectively
                    Method newBuilderMethod = registryTarget.getClass().getMethod("newBuilder", String.class, Consumer.class);
                    newBuilderMethod.invoke(registryTarget, modId, consumerBuilder);
                    return;
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("newBuilder method not found for EF10+ registration", e);
                } catch (Exception e) {
                    throw new RuntimeException("Consumer registration failed", e);
                }
            }
            throw new IllegalArgumentException("EF10+ requires non-null Consumer and AnimationRegistryEvent");
        }
    }

    public enum EpicFightType {
        EF9, EF10, EF11, EF12;

        /**
         * Detects the current EpicFight version by probing its registry event classes
         */
        public static EpicFightType detectVersion() throws ClassNotFoundException {
            try {
                Class.forName("yesman.epicfight.api.animation.AnimationManager$AnimationRegistryEvent");
                return EF10;
            } catch (ClassNotFoundException e1) {
                try {
                    Class.forName("yesman.epicfight.api.forgeevent.AnimationRegistryEvent");
                    return EF9;
                } catch (ClassNotFoundException e2) {
                    throw new ClassNotFoundException("Capability Animation Builder error: Out of range In Register Capability Level");
                }
            }
        }
    }

    /**
     * Factory method to create a Register specifically for EF9
     */
    public static Register createForEF9(Map<String, Runnable> registryMap, String modId) {
        try {
            return new Register(registryMap, modId);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("EF9 registry created but EF9 not detected", e);
        }
    }

    /**
     * Factory method to create a Register specifically for EF10+
     */
    public static Register createForEF10(Object animationRegistryEvent, String modId) {
        try {
            return new Register(animationRegistryEvent, modId);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("EF10+ registry created but EF10+ not detected", e);
        }
    }

    public static abstract class CapabilityRegisterAnimations implements ICapabilityRegisterAnimations {
        @Override
        public void capabilityRegisterAnimations(Register event) {
            // this::buildAnimations takes no argument, so it matches only the Runnable overload.
            // The one-parameter lambda selects the Consumer overload and ignores its argument.
            if (event.getCurrentVersion() == EpicFightType.EF9) event.tryRegister(this::buildAnimations);
            else event.tryRegister(builder -> buildAnimations());
        }

        protected abstract void buildAnimations();
    }
}
