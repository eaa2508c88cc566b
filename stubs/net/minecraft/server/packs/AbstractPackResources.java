// Stand-in for Minecraft's net.minecraft.server.packs.AbstractPackResources (host class): a pack with a name.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources
{
    private final String name;
    private final boolean isBuiltin;

    protected AbstractPackResources(String name, boolean isBuiltin)
    {
        this.name = name;
        this.isBuiltin = isBuiltin;
    }

    @Override
    public String m_5542_() { return name; }

    public boolean m_246538_() { return isBuiltin; }
}
