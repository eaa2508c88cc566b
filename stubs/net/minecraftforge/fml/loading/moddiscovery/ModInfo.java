// Stand-in for Forge's net.minecraftforge.fml.loading.moddiscovery.ModInfo (host class): one [[mods]] entry of a mods.toml.
package net.minecraftforge.fml.loading.moddiscovery;

import java.util.List;

import net.minecraftforge.forgespi.language.IModInfo;

public class ModInfo implements IModInfo
{
    public record Dependency(String getModId, boolean isMandatory) implements ModVersion {}

    private final String modId;
    private final String displayName;
    private final String version;
    private final List<Dependency> dependencies;
    private String description = "";

    public ModInfo(String modId, String displayName, String version, List<Dependency> dependencies)
    {
        this.modId = modId;
        this.displayName = displayName;
        this.version = version;
        this.dependencies = dependencies;
    }

    @Override
    public String getModId() { return modId; }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public String getVersion() { return version; }

    public String getDescription() { return description; }

    @Override
    public List<Dependency> getDependencies() { return dependencies; }
}
