// Stand-in for Minecraft's net.minecraft.network.chat.CommonComponents (host class): shared texts.
package net.minecraft.network.chat;

public class CommonComponents
{
    public static final Component f_237098_ = Component.m_237119_();
}
