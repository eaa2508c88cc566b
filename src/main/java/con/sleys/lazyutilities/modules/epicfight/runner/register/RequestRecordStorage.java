package con.sleys.lazyutilities.modules.epicfight.runner.register;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import con.sleys.lazyutilities.modules.epicfight.LZEpicFightMod;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Persists the requested source-to-target map as JSON under the game directory, and compares it
 * with the current requests on the next start to decide whether the request screen must be shown.
 */
public class RequestRecordStorage {
    private static final Logger LOGGER = LogManager.getLogger(LZEpicFightMod.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path SAVE_PATH = LZEpicFightMod.gameDir.toPath().resolve("lazy_utilities/RequestKeys.json");

    /**
     * ChangesMade gates saveRequests. CounterLoop, once true, stops the title-screen check in
     * LegacyRunnerScreenHandler. Neither flag is reset in this class.
     */
    public static boolean ChangesMade = false;
    public static boolean CounterLoop = false;

    // Si las peticiones guardadas coinciden con las actuales se activa CounterLoop,
    // de modo que la pantalla de cambios se omite.

    public static void loadRequests() {
        // A missing file counts as a change, so the next saveRequests call writes it.
        if (!Files.exists(SAVE_PATH)) {
            ChangesMade = true; // primera ejecución, para crear el json de loading
            return;
        }
        try (Reader reader = new FileReader(SAVE_PATH.toFile())) {
            RequestData requestData = GSON.fromJson(reader, RequestData.class);
            if (requestData != null && requestData.requests != null) {
                // Map equality ignores order: the same keys mapped to the same values count as
                // unchanged.
                if(!requestData.requests.equals(RequestRecordsManager.getRequestedMods())){
                    // cuando requestData sea desemejante de las requestedMods
                    ChangesMade = true;
                } else {
                    ChangesMade = false;
                    CounterLoop = true;
                }
            } else {
                ChangesMade = true; // sin peticiones guardadas
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.error("[LZM: Epic Fight] Error al leer el archivo JSON: ", e);
            // An unreadable or malformed file is treated as changed, so the next save overwrites
            // it.
            ChangesMade = true;
        }
    }

    public static void saveRequests() {
        // Writes nothing when loadRequests found the stored map identical to the current one.
        if (!ChangesMade) return;
        try {
            Files.createDirectories(SAVE_PATH.getParent());
            Map<String, Object> saveData = new HashMap<>();
            // Stored under the "requests" key so that it reads back into RequestData.
            saveData.put("requests", RequestRecordsManager.getRequestedMods());
            try (Writer writer = new FileWriter(SAVE_PATH.toFile())) {
                GSON.toJson(saveData, writer);
            }
        } catch (IOException e) {
            LOGGER.error("[LZM: Epic Fight] Error al guardar el archivo JSON: ", e);
        }
    }

    public static class RequestData {
        public Map<String, String> requests;
    }
}
