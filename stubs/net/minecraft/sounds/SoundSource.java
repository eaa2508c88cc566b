// Stand-in for Minecraft's net.minecraft.sounds.SoundSource (host enum): the volume channel.
package net.minecraft.sounds;

public enum SoundSource
{
    MASTER
}
