// Stand-in for Minecraft's net.minecraft.server.packs.PackType (host enum): client resources (assets/) or server data
// (data/).
package net.minecraft.server.packs;

public enum PackType
{
    CLIENT_RESOURCES("assets"),
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory)
    {
        this.directory = directory;
    }

    /** getDirectory: the folder of a pack that holds this type's files. */
    public String m_10305_() { return directory; }
}
