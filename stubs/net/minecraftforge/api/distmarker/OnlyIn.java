// Stand-in for Forge's net.minecraftforge.api.distmarker.OnlyIn (host annotation). Forge strips a member marked for
// the other dist from its class; here the event bus subscribes no such method (kept at run time to be seen).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.PACKAGE})
public @interface OnlyIn
{
    Dist value();
}
