/*
 * Runtime-visible marker for methods or types whose value names a mod id; ModCompatibilityChecker
 * reads it only on methods.
 */
package con.sleys.net.main;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Interfaces {
    String value();
}
