// Stand-in for Minecraft's net.minecraft.client.gui.narration.NarrationElementOutput (host interface): where a widget
// puts what a screen reader would say.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

public interface NarrationElementOutput
{
    /** add */
    void m_169146_(NarratedElementType type, Component text);
}
