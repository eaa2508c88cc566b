package con.sleys.lazyutilities.modules.epicfight.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation is used to mark methods that are related to global skills in the Lazy Utilities mod.
 * modId specifies the modId used for the skill and keySkill specifies the skill key.
 *
 * The skill key itself is registered with GlobalSkillEvent.register("myModId", "my.skill.key")<br>
 * or GlobalSkillEvent.safeRegister, which skips keys that are already registered.
 * */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GlobalSkill {
    /**
     * GlobalSkillEvent joins the two values as modId + ":" + key. For example, "mymod" and "fire"
     * give "mymod:fire".
     */
    String modId();

    String keySkill();
}
