// Stand-in for Forge's net.minecraftforge.fml.loading.moddiscovery.ModInfo (host class): one [[mods]] entry of a mods.toml.
package net.minecraftforge.fml.loading.moddiscovery;

import java.util.List;

import net.minecraftforge.forgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Dependencies here carry only a mod id, unlike Forge's, which also carry a version range and
 * whether they are mandatory.
 */
public class ModInfo implements IModInfo
{
    public record Dependency(String getModId) implements ModVersion {}

    private final String modId;
    private final String displayName;
    private final ArtifactVersion version;
    private final List<Dependency> dependencies;
    private String description = "";

    public ModInfo(String modId, String displayName, String version, List<Dependency> dependencies)
    {
        this.modId = modId;
        this.displayName = displayName;
        this.version = new DefaultArtifactVersion(version);
        this.dependencies = dependencies;
    }

    @Override
    public String getModId() { return modId; }

    public String getDisplayName() { return displayName; }

    @Override
    public ArtifactVersion getVersion() { return version; }

    @Override
    public List<Dependency> getDependencies() { return dependencies; }
}
