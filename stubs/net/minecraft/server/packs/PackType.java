// Stand-in for Minecraft's net.minecraft.server.packs.PackType (host enum): client resources or server data.
package net.minecraft.server.packs;

public enum PackType
{
    CLIENT_RESOURCES, SERVER_DATA
}
