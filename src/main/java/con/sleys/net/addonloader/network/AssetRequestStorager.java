/*
 * Saves the request map from AssetRequestManager to a pretty-printed JSON file and compares that
 * map with the file to set ChangesMade. ChangesMade starts false and only loadRequests sets it, so
 * saveRequests writes nothing unless loadRequests ran first and found a difference or no file.
 */
package con.sleys.net.addonloader.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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

public class AssetRequestStorager {

    private static final Logger LOGGER = LogManager.getLogger(AssetRequestStorager.class);
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * This is a relative path, so it resolves against the process working directory.
     */
    private static final Path SAVE_PATH = Paths.get("mods/Lazy Utilities/EpicFightUtilities-SessionsKeys.json");
    
    // Variable para rastrear si hay cambios en las solicitudes
    public static boolean ChangesMade = false;
    public static boolean CounterLoop = false;

    // Método para cargar las solicitudes desde el archivo JSON
    public static void loadRequests() {
        if (!Files.exists(SAVE_PATH)) {
            // With no saved file, the state counts as changed so that the next save creates the
            // file.
            ChangesMade = true;
            LOGGER.info("[Lazy Utilities] No se encontró el archivo JSON. Marcando cambios como 'true'.");
            return;
        }

        try (Reader reader = new FileReader(SAVE_PATH.toFile())) {
            // The file is expected to hold a single "requests" object. An empty file makes Gson
            // return null, which leaves both flags as they were.
            RequestData requestData = GSON.fromJson(reader, RequestData.class);
            
            // Verificar si las solicitudes del archivo son diferentes a las cargadas
            if (requestData != null && requestData.requests != null) {
            	// Map equality compares the entries only, so key order in the file and the map
            	// types do not matter.
            	if(!requestData.requests.equals(AssetRequestManager.getRequestedMods())) {
            		ChangesMade = true;
            		LOGGER.info("[Lazy Utilities] Se detectaron cambios en las solicitudes.");
            	} else {
            		ChangesMade = false;
            		// CounterLoop is only ever set true here and is never reset in this class.
            		CounterLoop = true;
            		LOGGER.info("[Lazy Utilities] No hay cambios en las solicitudes.");
            	}
            }
        } catch (IOException e) {
            LOGGER.error("[Lazy Utilities] Error al leer el archivo JSON: ", e);
        }
    }

    // Método para guardar las solicitudes en el archivo JSON si hubo cambios
    public static void saveRequests() {
        if (!ChangesMade) {
            LOGGER.info("[Lazy Utilities] No se guardó el archivo porque no hubo cambios.");
            return;
        }

        try {
            // Crear directorios si no existen
            Files.createDirectories(SAVE_PATH.getParent());

            Map<String, Object> saveData = new HashMap<>();
            // The key "requests" matches the RequestData field, so loadRequests can read back what
            // this writes. The value is a copy of the current requests.
            saveData.put("requests", AssetRequestManager.getRequestedMods());

            try (Writer writer = new FileWriter(SAVE_PATH.toFile())) {
                GSON.toJson(saveData, writer);
            }
            LOGGER.info("[Lazy Utilities] Se guardaron los cambios en el archivo JSON.");
        } catch (IOException e) {
            LOGGER.error("[Lazy Utilities] Error al guardar el archivo JSON: ", e);
        }
    }
    
}
