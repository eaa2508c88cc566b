/*
 * Routes Forge skill events to annotated methods on registered objects. When the class is first
 * initialized, a static block registers one MasterListener on the Forge event bus. register scans
 * an object's own declared methods for the GlobalSkill annotation and keeps those that take
 * exactly one activation, deactivation or continuous event. It also records each annotation's key
 * with GlobalSkillEvent.safeRegister. When an event fires, the listener walks the shared static
 * map and invokes each method whose "modId:keySkill" equals the event's passive key and whose
 * parameter type accepts the event.
 */
package con.sleys.lazyutilities.modules.epicfight.registry;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.modules.epicfight.LZEpicFightMod;
import con.sleys.lazyutilities.modules.epicfight.anotations.GlobalSkill;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.GlobalSkillEvent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * GlobalSkillDispatcher - Despachador global de eventos de skills
 * Registra un único listener por tipo de evento y despacha a los métodos correspondientes
 */
public class GlobalSkillDispatcher {
    /**
     * Maps each registered object to the annotated methods accepted for it; being a HashMap, the
     * order in which objects are visited during dispatch is unspecified.
     */
    private static final Map<Object, Set<Method>> registeredMethods = new HashMap<>();
    private static final Object masterListener = new MasterListener();

    static {
        // Runs once, at class initialization, so all later events reach dispatchEvent without
        // registering each target on the bus.
        MinecraftForge.EVENT_BUS.register(masterListener);
    }

    /**
     * Registra un listener de skills
     */
    public static void register(Object target) {
        // Putting a fresh set replaces anything stored for an object registered earlier, so
        // registering the same object twice does not make its methods run twice.
        registeredMethods.put(target, new HashSet<>());

        // getDeclaredMethods covers the object's own class only, including private methods but not
        // inherited ones.
        for (Method method : target.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(GlobalSkill.class)) {
                // Methods with zero or several parameters are skipped with a warning instead of
                // aborting the rest of the scan.
                if (method.getParameterCount() != 1) {
                    LZEpicFightMod.LOGGER.warn("Método {} ignorado: debe tener exactamente un parámetro",
                            method.getName());
                    continue;
                }

                Class<?> paramType = method.getParameterTypes()[0];
                // The check uses equals, so only the three exact event classes pass; a subclass
                // parameter is rejected.
                if (!isValidEventType(paramType)) {
                    LZEpicFightMod.LOGGER.warn("Método {} ignorado: parámetro debe ser ActivationEvent, DeactivationEvent o ContinuousEvent",
                            method.getName());
                    continue;
                }

                GlobalSkill annotationKeys = method.getAnnotation(GlobalSkill.class);
                String modId = annotationKeys.modId();
                String skillKey = annotationKeys.keySkill();

                // Registrar esta skill para eventos futuros
                GlobalSkillEvent.safeRegister(modId, skillKey);

                // A method reaches the set only after passing both checks and having its key
                // registered.
                registeredMethods.get(target).add(method);
            }
        }
    }

    /**
     * Desregistra un listener
     */
    public static void unregister(Object target) {
        // After removal, none of this object's methods are visited by dispatchEvent.
        registeredMethods.remove(target);
    }

    /**
     * Valida si el tipo de evento es correcto
     */
    private static boolean isValidEventType(Class<?> type) {
        return GlobalSkillEvent.ActivationEvent.class.equals(type) ||
                GlobalSkillEvent.DeactivationEvent.class.equals(type) ||
                GlobalSkillEvent.ContinuousEvent.class.equals(type);
    }

    /**
     * Listener principal que despacha eventos a los métodos correspondientes
     */
    private static class MasterListener {
        @SubscribeEvent
        public void onActivation(GlobalSkillEvent.ActivationEvent event) {
            dispatchEvent(event);
        }

        @SubscribeEvent
        public void onDeactivation(GlobalSkillEvent.DeactivationEvent event) {
            dispatchEvent(event);
        }

        @SubscribeEvent
        public void onContinuous(GlobalSkillEvent.ContinuousEvent event) {
            dispatchEvent(event);
        }

        /**
         * For example, a method annotated with modId "a" and keySkill "b" matches only events
         * whose passive key is "a:b". The isInstance test then keeps an activation handler from
         * receiving a continuous event that carries the same key.
         */
        private void dispatchEvent(Event event) {
            String passiveKey = getPassiveKeyFromEvent(event);

            for (Map.Entry<Object, Set<Method>> entry : registeredMethods.entrySet()) {
                for (Method method : entry.getValue()) {
                    GlobalSkill annotation = method.getAnnotation(GlobalSkill.class);
                    String expectedKey = annotation.modId() + ":" + annotation.keySkill();

                    if (expectedKey.equals(passiveKey) && method.getParameterTypes()[0].isInstance(event)) {
                        // In any mode other than EXCEPTION, a failing invoke is swallowed and
                        // dispatch moves on to the next method. In EXCEPTION mode, the first
                        // failure is rethrown wrapped, which ends the loop.
                        if (LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION) {
                            try {
                                // setAccessible lets private annotated methods be invoked.
                                method.setAccessible(true);
                                method.invoke(entry.getKey(), event);
                            } catch (Exception ignored) {}
                        } else {
                            try {
                                method.setAccessible(true);
                                method.invoke(entry.getKey(), event);
                            }catch (Exception e){
                                throw new RuntimeException("Ha ocurrido un error dada su configuración, se ha optado por finalizar la instancia, su error es: ", e);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Returns the key from whichever of the three event types the event is, or null for any
         * other event, which then matches no method.
         */
        private String getPassiveKeyFromEvent(Event event) {
            if (event instanceof GlobalSkillEvent.ActivationEvent) {
                return ((GlobalSkillEvent.ActivationEvent) event).getPassiveKey();
            } else if (event instanceof GlobalSkillEvent.DeactivationEvent) {
                return ((GlobalSkillEvent.DeactivationEvent) event).getPassiveKey();
            } else if (event instanceof GlobalSkillEvent.ContinuousEvent) {
                return ((GlobalSkillEvent.ContinuousEvent) event).getPassiveKey();
            }
            return null;
        }
    }
}
