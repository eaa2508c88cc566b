// Stand-in for Minecraft's net.minecraft.client.gui.components.events.GuiEventListener (host interface): mouse and key
// input a screen hands to its children; each answers whether it used the input (by default it does not).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener
{
    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    /** mouseReleased */
    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }

    /** mouseDragged */
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }

    /** mouseScrolled */
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }

    /** keyPressed */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    /** keyReleased */
    default boolean m_7920_(int keyCode, int scanCode, int modifiers) { return false; }

    /** isMouseOver */
    default boolean m_5953_(double mouseX, double mouseY) { return false; }
}
