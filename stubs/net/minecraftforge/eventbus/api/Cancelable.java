// Stand-in for Forge's net.minecraftforge.eventbus.api.Cancelable (host annotation).
package net.minecraftforge.eventbus.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface Cancelable {}
