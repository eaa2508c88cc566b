/*
 * Runs optional integration hooks by reflection: each declared method of the passed object that
 * carries Interfaces is invoked only when the mod id in its value is loaded, and otherwise a
 * warning is logged.
 */
package con.sleys.net.main;

import java.lang.reflect.Method;

import net.minecraftforge.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModCompatibilityChecker {
    public static final Logger LOGGER = LogManager.getLogger(ModCompatibilityChecker.class);

    public static void checkAndRun(Object modInstance) {
        Class<?> clazz = modInstance.getClass();
        // getDeclaredMethods covers only this class, not inherited methods, in no guaranteed
        // order; annotations placed on the type itself are not consulted.
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Interfaces.class)) {
                Interfaces annotation = method.getAnnotation(Interfaces.class);
                String requiredMod = annotation.value();
                LOGGER.info("Verificando si el mod est\u00e1 presente: " + requiredMod);

                if (ModList.get().isLoaded(requiredMod)) {
                    try {
                        LOGGER.info("Mod presente: " + requiredMod);
                        method.setAccessible(true);
                        // Invoked with no arguments, so a hook that takes parameters throws; any
                        // exception is printed and the loop moves on to the next method.
                        method.invoke(modInstance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LOGGER.warn("Mod no presente: " + requiredMod);
                }
            }
        }
    }
}
