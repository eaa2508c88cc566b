// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (host class): a capability value that may be absent.
package net.minecraftforge.common.util;

public class LazyOptional<T>
{
    private final T value;

    private LazyOptional(T value)
    {
        this.value = value;
    }

    public static <T> LazyOptional<T> ofNullable(T value)
    {
        return new LazyOptional<>(value);
    }

    public T orElse(T other)
    {
        return value != null ? value : other;
    }
}
