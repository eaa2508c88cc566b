/*
 * Method annotation, kept at runtime for reflection, that names a mod id plus optional version and
 * versionCap strings; both default to "*".
 */
package con.sleys.lazyutilities.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Repeatable(CompatibilityRuns.class)   // lets you stack many annotations
public @interface CompatibilityRun
{
    String modid();
    String version() default "*";
    String versionCap() default "*";
}
