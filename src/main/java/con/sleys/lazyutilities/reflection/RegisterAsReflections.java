/*
 * Hooks classes named only by string onto Forge event buses through reflection, so an absent class
 * leaves startup running. Each helper in Static either registers a class on the mod bus, calls its
 * static bus-taking method, or calls a method on an object held in its static field.
 */
package con.sleys.lazyutilities.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class RegisterAsReflections {

    public static class Static {

        public static void tryRegisterAsContext(String className, FMLJavaModLoadingContext context) {
            try {
                Class<?> clazz = Class.forName(className);
                // Passing a Class registers its static subscriber methods; any failure, including
                // a missing class, is silently swallowed.
                context.getModEventBus().register(clazz);
            } catch (Exception ignored) {

            }
        }

        public static void tryRegisterStaticAsBus(String className, String methodName, IEventBus bus) {
            try {
                Class<?> clazz = Class.forName(className);
                Method m = clazz.getMethod(methodName, IEventBus.class);
                // A null target only works for a public static method whose single parameter is
                // exactly IEventBus.
                m.invoke(null, bus);
            } catch (Exception ignored) {

            }
        }

        public static void tryRegisterAsDeferredRegisterBus(String className, String fieldName, String methodName, IEventBus bus) {
            try {
                Class<?> clazz = Class.forName(className);
                // get(null) only reads a static field; a non-static one throws
                // NullPointerException, which the catch below does not swallow.
                Object deferredRegister = clazz.getField(fieldName).get(null);
                deferredRegister.getClass().getMethod(methodName, Class.forName("net.minecraftforge.eventbus.api.IEventBus")).invoke(deferredRegister, bus);
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException | NoSuchMethodException |
                     InvocationTargetException ignored) {

            }
        }
    }

    public void klx(String className, FMLJavaModLoadingContext context) {

    }
}
