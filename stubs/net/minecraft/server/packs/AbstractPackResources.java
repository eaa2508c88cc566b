// Stand-in for Minecraft's net.minecraft.server.packs.AbstractPackResources (host class): a pack with a name; the
// metadata sections come from the root file pack.mcmeta.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.resources.IoSupplier;

public abstract class AbstractPackResources implements PackResources
{
    private final String name;

    protected AbstractPackResources(String name, boolean builtin)
    {
        this.name = name;
    }

    @Override
    public String m_5542_() { return name; }

    @Override
    public <T> T m_5550_(MetadataSectionSerializer<T> deserializer)
    {
        IoSupplier<InputStream> meta = m_8017_("pack.mcmeta");
        if (meta == null) return null;
        try (Reader reader = new InputStreamReader(meta.m_247737_(), StandardCharsets.UTF_8))
        {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return json.has(deserializer.m_7991_()) ? deserializer.m_6322_(json.getAsJsonObject(deserializer.m_7991_())) : null;
        } catch (IOException e)
        {
            return null;
        }
    }
}
