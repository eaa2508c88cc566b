// Stand-in for Minecraft's net.minecraft.nbt.Tag (host interface): an NBT value with its type id.
package net.minecraft.nbt;

public interface Tag
{
    byte m_7060_();

    Tag m_6426_();

    String m_7916_();
}
