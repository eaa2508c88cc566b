/*
 * Serves server data files from a 'data' folder under a given root, which may be a plain directory
 * or the root of a mounted ZIP file system. Each lookup resolves the request against that folder
 * and normalizes it. It returns null if the result leaves the folder or does not exist. Listing
 * walks a namespace subtree and reports each regular file by its path relative to the namespace
 * folder.
 */
package con.sleys.net.savemyassets.assetsmanager;

import con.sleys.net.savemyassets.SaveMyAssetsMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.AbstractPackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.IoSupplier;

/**
 * DataPack que soporta:
 * - Rutas directas (por id).
 * - Listado de recursos por namespace.
 * - Protección contra rutas fuera de la carpeta raíz.
 */
public class DatapackAssetsPack extends AbstractPackResources {

    /**
     * Every resolved path must still start with this folder after normalization, compared by path
     * components rather than by text.
     */
    private final Path dataFolder;
    private final Set<String> registeredPaths = ConcurrentHashMap.newKeySet();

    public DatapackAssetsPack(Path rootPath) {
		super("lazy_datapacks", false);
        this.dataFolder = rootPath.resolve("data");
    }

	@Override
	public IoSupplier<InputStream> m_8017_(String... fullPathParts) {
		// Joined parts are normalized first, so 'a' plus '../../x' ends above the data folder and
		// fails the check below.
		Path path = dataFolder.resolve(String.join("/", fullPathParts)).normalize();

		if (!path.startsWith(dataFolder)) {
			SaveMyAssetsMod.LOGGER.warn("[Data] Intento de acceso a ruta no permitida: {}", path);
			return null;
		}

		return Files.exists(path) ? IoSupplier.m_246697_(path) : null;
	}

	@Override
	public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation resourceFullPath) {
		// For example 'mymod:recipes/a.json' maps to data/mymod/recipes/a.json.
		Path path = dataFolder.resolve(resourceFullPath.m_135827_()).resolve(resourceFullPath.m_135815_()).normalize();

		if (!path.startsWith(dataFolder)) {
			SaveMyAssetsMod.LOGGER.fatal("[Data] Intento de acceso a ruta no permitida: {}", path);
			return null;
		}

		if (!Files.exists(path)) return null;

		String key = resourceFullPath.toString();

		if (!registeredPaths.contains(key)) {
			registeredPaths.add(key);
			SaveMyAssetsMod.LOGGER.debug("[Data] Recurso ya registrado, forzando utilizacion del recurso: {}", key);
			return IoSupplier.m_246697_(path);
		}

		return IoSupplier.m_246697_(path);
	}

	@Override
	public void m_8031_(PackType type, String namespace, String resourcePath, ResourceOutput resourceOutput) {
		Path resourcePathObj = dataFolder.resolve(namespace).resolve(resourcePath).normalize();

		if (!resourcePathObj.startsWith(dataFolder)) {
			SaveMyAssetsMod.LOGGER.fatal("[Data] Intento de acceso a ruta no permitida: {}", resourcePathObj);
			return;
		}

		if (Files.exists(resourcePathObj)) {
			Set<String> listedPaths = new HashSet<>();
			try (var walk = Files.find(resourcePathObj, Integer.MAX_VALUE, (p, attrs) -> attrs.isRegularFile())) {
				walk.forEach(fullPath -> {
					// Relativo a la carpeta del namespace, no a dataFolder
					String relative = dataFolder.resolve(namespace).relativize(fullPath).toString().replace("\\", "/");
					// Relative paths keep the search prefix: listing 'recipes' in 'mymod' turns
					// data/mymod/recipes/a.json into 'recipes/a.json', with backslashes already
					// turned into '/'.
					if (relative.isEmpty()) {
						SaveMyAssetsMod.LOGGER.warn("[Data] Ruta relativa vacía para el archivo: {}", fullPath);
						return;
					}
					// A file whose path has uppercase letters, spaces or any character outside
					// this set is logged and skipped, and the walk continues.
					if (!relative.matches("[a-z0-9_/.-]+")) {
						SaveMyAssetsMod.LOGGER.warn("[Data] Ruta relativa no válida: {}", relative);
						return;
					}

					ResourceLocation key = new ResourceLocation(namespace, relative);

					// The set is local to this call, so it only stops repeats within one listing.
					if (!listedPaths.add(key.toString())) {
						SaveMyAssetsMod.LOGGER.debug("[Data] Recurso ignorado: {}", relative);
						return;
					}

					resourceOutput.accept(key, IoSupplier.m_246697_(fullPath));
				});
			} catch (IOException e) {
				// Only a failure to start the walk lands here; it is logged and nothing is
				// emitted.
				SaveMyAssetsMod.LOGGER.error("[Data] Error al listar recursos en {}: {}", resourcePathObj, e.getMessage());
			}
		}
	}

	@Override
	public Set<String> m_5698_(PackType type) {
		// A missing folder or a failed read gives an empty set of namespaces.
		if (!Files.exists(dataFolder)) return Set.of();

		try {
			Set<String> namespaces = Files.list(dataFolder)
					.filter(Files::isDirectory)
					.map(p -> p.getFileName().toString())
					.collect(Collectors.toSet());

			SaveMyAssetsMod.LOGGER.debug("[Data] Namespaces detectados: {}", namespaces);
			return namespaces;
		} catch (IOException e) {
			SaveMyAssetsMod.LOGGER.error("[Data] Error al obtener namespaces en {}: {}", dataFolder, e.getMessage());
			return Set.of();
		}
	}

	@Override
	public String m_5542_() {
		return "lazy_datapacks";
	}

	@Override
	public void close() {
		// Nada que cerrar si se usa Files.find con try-with-resources
	}
}
