// Stand-in for Minecraft's net.minecraft.client.renderer.EffectInstance (host class): a post-processing program read
// from assets/<ns>/shaders/program/<name>.json through the client's resource manager; holds the uniforms it declares.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.shaders.Uniform;

import net.minecraft.resources.ResourceLocation;

/**
 * Reads only the program's uniforms: Minecraft also compiles the vertex and fragment shaders and
 * binds the samplers, which this stub ignores, and close here releases nothing.
 */
public class EffectInstance implements AutoCloseable
{
    private final String name;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    /** Reads the program; a missing or malformed file throws IOException, as the host's does. */
    public EffectInstance(String name) throws IOException
    {
        this.name = name;
        ResourceLocation id = ResourceLocation.m_135820_(name.contains(":") ? name : "minecraft:" + name);
        if (id == null) throw new IOException("Invalid program name: " + name);
        JsonObject json = PostChain.readJson(id.m_135827_(), "shaders/program/" + id.m_135815_() + ".json");
        JsonArray list = json.has("uniforms") ? json.getAsJsonArray("uniforms") : new JsonArray();
        for (JsonElement e : list)
        {
            JsonObject u = e.getAsJsonObject();
            String uniformName = u.get("name").getAsString();
            String type = u.has("type") ? u.get("type").getAsString() : "float";
            int count = u.has("count") ? u.get("count").getAsInt() : 1;
            Uniform uniform = new Uniform(uniformName, type, count);
            if (u.has("values"))
            {
                JsonArray values = u.getAsJsonArray("values");
                if (type.startsWith("int"))
                {
                    if (values.size() > 0) uniform.m_142617_(values.get(0).getAsInt());
                }
                else
                {
                    float[] f = new float[Math.min(values.size(), count)];
                    for (int i = 0; i < f.length; i++) f[i] = values.get(i).getAsFloat();
                    uniform.m_5941_(f);
                }
            }
            uniforms.put(uniformName, uniform);
        }
    }

    /** getName */
    public String m_108962_() { return name; }

    /** getUniform: null when the program declares no such uniform. */
    public Uniform m_108952_(String name) { return uniforms.get(name); }

    public Map<String, Uniform> uniforms() { return uniforms; }

    @Override
    public void close() {}
}
