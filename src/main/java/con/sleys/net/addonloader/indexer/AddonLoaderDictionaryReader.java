package con.sleys.net.addonloader.indexer;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Estrategia para leer los nombres de los archivos en el diccionario de un mod.
 */
public abstract class AddonLoaderDictionaryReader {
    /**
     * Returns bare file names without folders, so they can be matched against the cache file
     * names.
     */
    public abstract Set<String> getDictionaryFileNames(ResourceManager resourceManager) throws IOException;

    /**
     * Implementación para leer diccionarios desde el ResourceManager.
     */
    public static class KnownAddonDictionaryReader extends AddonLoaderDictionaryReader {
        private final String addonModID;

        /**
         * Constructor de KnownAddonDictionaryReader.
         * @param addonModID ID del mod cuyos diccionarios se desean leer.
         */
        public KnownAddonDictionaryReader(String addonModID) {
            this.addonModID = addonModID;
        }

        @Override
        /**
         * Obtiene los nombres de los archivos `.json` en el diccionario especificado.
         * @param resourceManager Administrador de recursos de Minecraft para acceder a los archivos.
         * @return Conjunto de nombres de archivos en el diccionario.
         */
        public Set<String> getDictionaryFileNames(ResourceManager resourceManager) throws IOException {
            String dictionaryPath = "dictionary/" + addonModID;
            // Only .json entries under dictionary/<addonModID> are listed.
            return resourceManager.m_214159_(dictionaryPath, location -> location.m_135815_().endsWith(".json"))
                                  .keySet().stream()
                                  .map(ResourceLocation::m_135815_)
                                  .map(path -> path.substring(path.lastIndexOf('/') + 1))
                                  .collect(Collectors.toSet());
        }
    }

    /**
     * Implementación predeterminada para mods desconocidos, que devuelve un conjunto vacío.
     */
    public static class UnknownAddonDictionaryReader extends AddonLoaderDictionaryReader {
        @Override
        /**
         * Devuelve un conjunto vacío para mods desconocidos.
         * @param resourceManager Administrador de recursos (ignorado en este caso).
         * @return Conjunto vacío.
         */
        public Set<String> getDictionaryFileNames(ResourceManager resourceManager) {
            // Immutable, so callers that need to modify the result must copy it first.
            return Set.of();
        }
    }

    /**
     * Fábrica para seleccionar el lector adecuado según el mod.
     */
    public static class AddonLoaderDictionaryReaderFactory {
        /**
         * Obtiene el lector adecuado según el ID del mod.
         * @param addonModID ID del mod.
         * @return Lector correspondiente al addon.
         */
        public static AddonLoaderDictionaryReader getReader(String addonModID) {
            // Null or empty ids get the empty reader; this factory never returns null.
            if (addonModID == null || addonModID.isEmpty()) {
                return new UnknownAddonDictionaryReader();
            }
            return new KnownAddonDictionaryReader(addonModID);
        }
    }
}
