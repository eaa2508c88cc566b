/*
 * Resolves a configured string such as "a.b.C.X" to the AnimationAccessor held in a public static
 * field, using reflection. Everything before the last dot is loaded as a class and the last
 * segment is read as a field; a bad string, a missing class or field, or a value that is not an
 * accessor all give an empty Optional.
 */
package con.sleys.lazyutilities.modules.epicfight.utilities;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Optional;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;

public class StringToAnimatorAcessor {

  public static Optional<AnimationManager.AnimationAccessor<? extends StaticAnimation>> getAnimationFromString(String configValue) {
    try {
      // Divide por el último punto para separar clase y campo
      String[] parts = configValue.split("\\.");
      // A string with no dot cannot name both a class and a field.
      if (parts.length < 2)
        return Optional.empty();

      // For "a.b.C.X", parts is [a, b, C, X], so className is "a.b.C" and fieldName is "X".
      String className = String.join(".", Arrays.copyOf(parts, parts.length - 1));
      String fieldName = parts[parts.length - 1];

      Class<?> animationClass = Class.forName(className);
      Field field = animationClass.getField(fieldName);

      // get(null) only works on static fields; an instance field throws and ends up in the catch
      // below.
      Object value = field.get(null);
      if (value instanceof AnimationManager.AnimationAccessor<?>) {
        @SuppressWarnings("unchecked")
        AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor = (AnimationManager.AnimationAccessor<? extends StaticAnimation>) value;
        return Optional.of(accessor);
      }

      return Optional.empty();
    } catch (Exception e) {
      e.printStackTrace(); // log útil si se configura mal
      return Optional.empty();
    }
  }
}
