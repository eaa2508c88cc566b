// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (host class): a kind of data attached to a
// holder; the stand-in answers it from the attaching mod's own store.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

public class Capability<T>
{
    private final Function<Object, T> attached;

    public Capability(Function<Object, T> attached)
    {
        this.attached = attached;
    }

    public T of(Object holder)
    {
        return attached.apply(holder);
    }
}
