// Stand-in for Minecraft's net.minecraft.locale.Language (host class): en_us, read from every
// assets/<namespace>/lang/en_us.json on the class path; an unknown key stands for itself.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language
{
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static Language m_128107_()
    {
        if (instance == null) instance = new Language();
        return instance;
    }

    private Language()
    {
        ClassLoader loader = Language.class.getClassLoader();
        try
        {
            for (String ns : namespaces(loader))
            {
                Enumeration<URL> urls = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (urls.hasMoreElements())
                    try (Reader r = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8))
                    {
                        JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
                        for (Map.Entry<String, JsonElement> e : o.entrySet()) entries.put(e.getKey(), e.getValue().getAsString());
                    }
            }
        } catch (Exception e)
        {
            // Any unreadable file stops the load here; the game's default language logs the error
            // and goes on.
            throw new RuntimeException("Failed to read the language files", e);
        }
    }

    private static java.util.Set<String> namespaces(ClassLoader loader) throws java.io.IOException
    {
        java.util.Set<String> result = new java.util.TreeSet<>();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements())
        {
            URL url = roots.nextElement();
            if ("file".equals(url.getProtocol()))
            {
                java.io.File[] dirs = new java.io.File(java.net.URI.create(url.toString())).listFiles(java.io.File::isDirectory);
                if (dirs != null) for (java.io.File d : dirs) result.add(d.getName());
            } else if ("jar".equals(url.getProtocol()))
            {
                String path = url.getPath();
                try (java.util.jar.JarFile jar = new java.util.jar.JarFile(java.net.URI.create(path.substring(0, path.indexOf("!/"))).getPath()))
                {
                    jar.stream().map(java.util.jar.JarEntry::getName).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json"))
                            .forEach(n -> result.add(n.split("/")[1]));
                }
            }
        }
        return result;
    }

    public String m_6834_(String key)
    {
        return entries.getOrDefault(key, key);
    }
}
