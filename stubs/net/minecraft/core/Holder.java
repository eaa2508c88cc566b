// Stand-in for Minecraft's net.minecraft.core.Holder (host interface): a registry value with its key, and the tags
// bound to it (bound by the host, as a data pack's tag files would).
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T>
{
    /** value */
    T m_203334_();

    /** is(ResourceKey) */
    boolean m_203565_(ResourceKey<T> key);

    class Reference<T> implements Holder<T>
    {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference()
        {
            this(null, null);
        }

        public Reference(ResourceKey<T> key, T value)
        {
            this.key = key;
            this.value = value;
        }

        public void bindTag(TagKey<T> tag) { tags.add(tag); }

        @Override
        public T m_203334_() { return value; }

        @Override
        public boolean m_203565_(ResourceKey<T> other) { return other.equals(key); }

        public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        public Stream<TagKey<T>> m_203616_() { return tags.stream(); }
    }
}
