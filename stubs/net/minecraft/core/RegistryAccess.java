// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (host class): a level's registries. The datapack
// registry damage_type is filled, when the server starts, from every data/<namespace>/damage_type/<name>.json on the
// class path (the packs), each read as a DamageType; a file without message_id fails the load as in the game.
package net.minecraft.core;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess
{
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    /** registryOrThrow */
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key)
    {
        // An unknown key makes a new empty registry here, but the game throws for a registry it
        // lacks.
        return BuiltInRegistries.registry(key);
    }

    /** Host side: reads the damage types of the packs into the damage_type registry (once). */
    public static synchronized void loadDamageTypes()
    {
        MappedRegistry<DamageType> registry = BuiltInRegistries.registry(Registries.f_268580_);
        if (!registry.m_6566_().isEmpty()) return;
        try
        {
            for (Map.Entry<ResourceLocation, URL> e : find(RegistryAccess.class.getClassLoader(), "damage_type").entrySet())
                try (Reader r = new InputStreamReader(e.getValue().openStream(), StandardCharsets.UTF_8))
                {
                    JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                    if (!o.has("message_id")) throw new IllegalStateException("Failed to parse " + e.getKey() + ": No key message_id");
                    // Only message_id and exhaustion are read, and scaling and the optional fields
                    // are ignored; a missing exhaustion gives 0 here, where the game fails the
                    // load.
                    registry.register(e.getKey(), new DamageType(o.get("message_id").getAsString(), o.has("exhaustion") ? o.get("exhaustion").getAsFloat() : 0.0F));
                }
        } catch (java.io.IOException e)
        {
            throw new RuntimeException("Failed to load the damage types", e);
        }
    }

    /** The data/<ns>/<folder>/<name>.json files on the class path by their id <ns>:<name>. */
    private static Map<ResourceLocation, URL> find(ClassLoader loader, String folder) throws java.io.IOException
    {
        // Only files directly in the folder are found, but the game also takes files in
        // subfolders, with their relative path in the id.
        Map<ResourceLocation, URL> result = new TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        Enumeration<URL> roots = loader.getResources("data");
        while (roots.hasMoreElements())
        {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol()))
            {
                File[] namespaces = new File(URI.create(url.toString())).listFiles(File::isDirectory);
                if (namespaces == null) continue;
                for (File ns : namespaces)
                {
                    File[] files = new File(ns, folder).listFiles((d, n) -> n.endsWith(".json"));
                    if (files != null) for (File f : files)
                        result.put(ResourceLocation.fromNamespaceAndPath(ns.getName(), f.getName().substring(0, f.getName().length() - 5)), f.toURI().toURL());
                }
            } else if ("jar".equals(url.getProtocol()))
            {
                String path = url.getPath();
                String jarPath = path.substring(0, path.indexOf("!/"));
                try (JarFile jar = new JarFile(URI.create(jarPath).getPath()))
                {
                    jar.stream().map(java.util.jar.JarEntry::getName).filter(n -> n.matches("data/[^/]+/" + folder + "/[^/]+\\.json")).forEach(n -> {
                        String[] parts = n.split("/");
                        try
                        {
                            result.put(ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5)), new URL("jar:" + jarPath + "!/" + n));
                        } catch (java.net.MalformedURLException ex)
                        {
                            throw new RuntimeException(ex);
                        }
                    });
                }
            }
        }
        return result;
    }
}
