// Stand-in for Minecraft's net.minecraft.client.renderer.PostChain (host class): a post-processing chain read from
// its JSON (assets/<ns>/<path> through the client's resource manager): the targets and the passes it names, with the
// pass-level uniform values applied. A missing file, an unknown target or an unknown uniform throws IOException, as
// the host's does.
package net.minecraft.client.renderer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

/**
 * Keeps only target names and passes: unlike Minecraft, it reads no target sizes or auxtargets and
 * creates no render targets, and its passes draw nothing.
 */
public class PostChain implements AutoCloseable
{
    /** passes */
    public final List<PostPass> f_110009_ = new ArrayList<>();
    private final ResourceLocation location;
    private final Set<String> targets = new HashSet<>();
    private float time;
    public int timesProcessed;
    private boolean closed;

    public PostChain(ResourceLocation location) throws IOException
    {
        this.location = location;
        JsonObject json = readJson(location.m_135827_(), location.m_135815_());
        targets.add("minecraft:main");
        if (json.has("targets"))
            for (JsonElement t : json.getAsJsonArray("targets"))
                targets.add(t.isJsonPrimitive() ? t.getAsString() : t.getAsJsonObject().get("name").getAsString());
        if (json.has("passes"))
            for (JsonElement p : json.getAsJsonArray("passes"))
                f_110009_.add(parsePass(p.getAsJsonObject()));
    }

    private PostPass parsePass(JsonObject json) throws IOException
    {
        String name = json.get("name").getAsString();
        String in = json.get("intarget").getAsString();
        String out = json.get("outtarget").getAsString();
        if (!targets.contains(in)) throw new IOException("Input target '" + in + "' does not exist");
        if (!targets.contains(out)) throw new IOException("Output target '" + out + "' does not exist");
        PostPass pass = new PostPass(name, in, out);
        if (json.has("uniforms"))
        {
            for (JsonElement e : json.getAsJsonArray("uniforms"))
            {
                JsonObject u = e.getAsJsonObject();
                String uniformName = u.get("name").getAsString();
                Uniform uniform = pass.m_110074_().m_108952_(uniformName);
                if (uniform == null) throw new IOException("Uniform '" + uniformName + "' does not exist");
                JsonArray values = u.getAsJsonArray("values");
                float[] f = new float[values.size()];
                for (int i = 0; i < f.length; i++) f[i] = values.get(i).getAsFloat();
                if (uniform.getType().startsWith("int")) uniform.m_142617_((int) f[0]);
                else uniform.m_5941_(f);
            }
        }
        return pass;
    }

    /** Reads assets/<namespace>/<path> as JSON through the client's resource manager (the highest pack holding it). */
    static JsonObject readJson(String namespace, String path) throws IOException
    {
        ResourceLocation location = ResourceLocation.fromNamespaceAndPath(namespace, path);
        Resource resource = Minecraft.m_91087_().m_91098_().getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
        try (InputStream in = resource.open())
        {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        catch (JsonParseException | IllegalStateException e)
        {
            throw new IOException("Invalid JSON " + namespace + ":" + path + ": " + e.getMessage(), e);
        }
    }

    /** getName */
    public String m_110022_() { return location.toString(); }

    /** process: advances the chain's time and runs every pass. */
    public void m_110023_(float partialTick)
    {
        // Adds the whole partialTick on each call, where Minecraft adds only the change since the
        // last call's partialTick; two calls with 0.5 leave time at 1.0 here but 0.5 in Minecraft.
        time += partialTick;
        while (time > 20.0F) time -= 20.0F;
        timesProcessed++;
        for (PostPass pass : f_110009_) pass.m_110065_(time / 20.0F);
    }

    public boolean isClosed() { return closed; }

    @Override
    public void close()
    {
        closed = true;
        for (PostPass pass : f_110009_) pass.close();
    }
}
