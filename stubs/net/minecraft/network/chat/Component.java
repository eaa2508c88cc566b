// Stand-in for Minecraft's net.minecraft.network.chat.Component (host interface): literal or translatable text,
// with a style and siblings.
package net.minecraft.network.chat;

public interface Component extends FormattedText
{
    Style m_7383_();

    static MutableComponent m_237113_(String text)
    {
        return MutableComponent.literal(text);
    }

    static MutableComponent m_237115_(String key)
    {
        return MutableComponent.translatable(key);
    }

    static MutableComponent m_237110_(String key, Object... args)
    {
        return MutableComponent.translatable(key, args);
    }

    static MutableComponent m_237119_()
    {
        return MutableComponent.literal("");
    }
}
