// Stand-in for Forge's net.minecraftforge.forgespi.language.IModInfo (host interface): a mod's id, version and dependencies.
package net.minecraftforge.forgespi.language;

import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo
{
    String getModId();

    ArtifactVersion getVersion();

    List<? extends ModVersion> getDependencies();

    interface ModVersion
    {
        String getModId();
    }
}
