/*
 * Keeps the mod's boolean settings in a JSON object backed by config/lazyutilities.json.
 * loadConfig must run before any getter: it reads the file, or writes defaults when the file is
 * absent or unreadable, then adds any missing default keys and saves only if something was added.
 * Getters read the shared configData directly.
 */
package con.sleys.net.main;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class ConfigFile {
    /**
     * A relative path, resolved against the working directory of the process.
     */
    public static final Path CONFIG_PATH = Paths.get("config/lazyutilities.json");
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    public static JsonObject configData;
    /**
     * Map.of gives no fixed iteration order, so key order in a freshly written file is not
     * predictable.
     */
    private static final Map<String, Boolean> DEFAULT_VALUES = Map.of(
            "insolatedEnvironmentFromElements", true,
            "insolatedReactionsMatrix", true,
            "depuratedReactions", false,
            "depuratedICD", false,
            "showElementalOverlay",true,
            "replaceMoveset", false,
            "offParticleFeatures", false,
            "offParticleFeaturesSkill", false
    );

    public static void loadConfig() {
        try {
            if (!Files.exists(CONFIG_PATH)) {
                System.out.println("No se encontró el archivo de configuración, generando uno nuevo...");
                generateDefaultConfig();
            } else {
                try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
                    // Invalid JSON, an empty file or a top-level value that is not an object
                    // throws here and falls to the catch below.
                    configData = JsonParser.parseReader(reader).getAsJsonObject();
                    System.out.println("Configuración cargada: " + configData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Error al cargar la configuración, usando valores por defecto.");
            // Regenerating overwrites the unreadable file, so any hand edits in it are lost.
            generateDefaultConfig();
        }

        // Runs after both branches, so a loaded file also gets any keys it lacks.
        ensureAllKeysPresent();
    }

    /**
     * Adds only absent keys and leaves existing values and extra keys alone; e.g. a file holding
     * only depuratedICD=true gets the other seven defaults and is rewritten once.
     */
    private static void ensureAllKeysPresent() {
        boolean updated = false;

        for (Map.Entry<String, Boolean> entry : DEFAULT_VALUES.entrySet()) {
            if (!configData.has(entry.getKey())) {
                configData.addProperty(entry.getKey(), entry.getValue());
                updated = true;
            }
        }

        if (updated) {
            saveConfig();
        }
    }

    public static void generateDefaultConfig() {
        configData = new JsonObject();
        for (Map.Entry<String, Boolean> entry : DEFAULT_VALUES.entrySet()) {
            configData.addProperty(entry.getKey(), entry.getValue());
        }

        saveConfig();
    }

    public static void saveConfig() {
        // newBufferedWriter does not create the config directory; if it is absent the IOException
        // is caught and the values live only in memory.
        try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
            GSON.toJson(configData, writer);
        } catch (IOException e) {
            e.printStackTrace();
            System.err.println("Error al guardar la configuración.");
        }
    }

    /**
     * Only meaningful before loadConfig, which creates the file when it is missing.
     */
    public static boolean isFirstTime() {
        return !Files.exists(CONFIG_PATH);
    }

    public static boolean isInsolatedEnvironmentFromElements() {
        return configData.get("insolatedEnvironmentFromElements").getAsBoolean();
    }

    public static boolean isInsolatedReactionsMatrix() {
        return configData.get("insolatedReactionsMatrix").getAsBoolean();
    }

    public static boolean isDepuratedReactions() {
        return configData.get("depuratedReactions").getAsBoolean();
    }

    public static boolean isDepuratedICD() {
        return configData.get("depuratedICD").getAsBoolean();
    }

    public static boolean showElementalOverlay() {
        return configData.get("showElementalOverlay").getAsBoolean();
    }

    public static boolean isReplaceMoveset() {
        return configData.get("replaceMoveset").getAsBoolean();
    }

    public static boolean particleFeaturesState() {
        // Returns the offParticleFeatures key as stored, not inverted.
        return configData.get("offParticleFeatures").getAsBoolean();
    }

    public static boolean particleFeaturesStateSkill() {
        return configData.get("offParticleFeaturesSkill").getAsBoolean();
    }
}
