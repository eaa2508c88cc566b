// Stand-in for Minecraft's net.minecraft.core.Holder (host interface): a registered value and the tags bound to it
// (bound by the host, as a data pack's tag files would).
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T>
{
    boolean is(TagKey<T> tag);

    Stream<TagKey<T>> m_203616_();

    class Reference<T> implements Holder<T>
    {
        private final Set<TagKey<T>> tags = new HashSet<>();

        public void bindTag(TagKey<T> tag) { tags.add(tag); }

        @Override
        public boolean is(TagKey<T> tag) { return tags.contains(tag); }

        @Override
        public Stream<TagKey<T>> m_203616_() { return tags.stream(); }
    }
}
