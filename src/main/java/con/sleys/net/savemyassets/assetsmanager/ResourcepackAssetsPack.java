/*
 * Serves client asset files from an 'assets' folder inside a given directory, laid out like a
 * resource pack. Lookups resolve the request under that folder and normalize it. They return null
 * when the result escapes the folder or is missing, and log a warning for a missing file. Listing
 * answers only for client resources and reports each regular file under the searched prefix by its
 * path relative to its namespace folder.
 */
package con.sleys.net.savemyassets.assetsmanager;

import con.sleys.net.savemyassets.SaveMyAssetsMod;

import java.io.File;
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
 * ResourcePack que soporta:
 * - Rutas directas (por id).
 * - Listado de recursos por namespace.
 * - Protección contra rutas fuera de la carpeta raíz.
 */
public class ResourcepackAssetsPack extends AbstractPackResources {

    /**
     * Every resolved path must start with this folder after normalization; the check compares path
     * components.
     */
    private final Path assetsRoot;
    private final Set<String> registeredPaths = ConcurrentHashMap.newKeySet();

    public ResourcepackAssetsPack(File assetsFolder) {
        super("lazy_resourcepacks", false);
        this.assetsRoot = assetsFolder.toPath().resolve("assets");
    }

	@Override
	public IoSupplier<InputStream> m_8017_(String... fullPath) {
		// Parts are joined with '/' and normalized, so any '..' is collapsed before the
		// containment check.
		Path path = assetsRoot.resolve(String.join("/", fullPath)).normalize();

		if (!path.startsWith(assetsRoot)) {
			SaveMyAssetsMod.LOGGER.warn("[Assets] Intento de acceso a ruta no permitida: {}", path);
			return null;
		}

		return Files.exists(path) ? IoSupplier.m_246697_(path) : null;
	}

	@Override
	public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
		// For example 'mymod:textures/a.png' resolves to assets/mymod/textures/a.png.
		Path path = assetsRoot.resolve(location.m_135827_()).resolve(location.m_135815_()).normalize();

		if (!path.startsWith(assetsRoot)) {
			SaveMyAssetsMod.LOGGER.fatal("[Assets] Intento de acceso a ruta no permitida: {}", path);
			return null;
		}

		if (!Files.exists(path)) {
			SaveMyAssetsMod.LOGGER.warn("Archivo no encontrado: {}", path);
			return null;
		}

		String key = location.toString();

		if (!registeredPaths.contains(key)) {
			registeredPaths.add(key);
			SaveMyAssetsMod.LOGGER.debug("[Assets] Fijando recurso para utilizar: {}", key);
			return IoSupplier.m_246697_(path);
		}

		return IoSupplier.m_246697_(path);
	}

	@Override
	public void m_8031_(PackType type, String namespace, String basePath, ResourceOutput resourceOutput) {
		// Server data requests get nothing from this pack.
		if (type != PackType.CLIENT_RESOURCES) return;

		Path namespaceRoot = assetsRoot.resolve(namespace).normalize();
		Path searchPath = namespaceRoot.resolve(basePath).normalize();

		// This checks against the assets folder, not the namespace folder: namespace 'mymod' with
		// base '../other' still passes, because assets/other stays inside.
		if (!searchPath.startsWith(assetsRoot)) {
			SaveMyAssetsMod.LOGGER.fatal("[Assets] Intento de acceso a ruta no permitida: {}", searchPath);
			return;
		}

		if (Files.exists(searchPath)) {
			Set<String> listedPaths = new HashSet<>();
			try (var walk = Files.find(searchPath, Integer.MAX_VALUE, (p, attrs) -> attrs.isRegularFile())) {
				walk.forEach(file -> {
					// Relativo al namespaceRoot en vez de al assetsRoot
					Path relativeToNamespace = namespaceRoot.relativize(file).normalize();

					// Convertir a clave utilizando ResourceLocation
					String relativePathStr = relativeToNamespace.toString().replace("\\", "/");

					// The path keeps the base prefix, so 'textures' in 'mymod' gives
					// 'textures/block/a.png'. This pattern accepts word characters, including
					// uppercase, plus '-', '.', '/' and '+'; empty or non-matching paths are
					// logged and skipped.
					if (relativePathStr.isEmpty() || !relativePathStr.matches("[\\w\\-./+]+")) {
						SaveMyAssetsMod.LOGGER.warn("[Assets] Ruta inválida: {}", relativePathStr);
						return;
					}

					ResourceLocation key = new ResourceLocation(namespace, relativePathStr);

					// Duplicates are dropped only within this call, since the set is created per
					// listing.
					if (!listedPaths.add(key.toString())) {
						SaveMyAssetsMod.LOGGER.debug("[Assets] Recurso duplicado, no listando: {}", relativeToNamespace);
						return;
					}

					resourceOutput.accept(key, IoSupplier.m_246697_(file));
				});
			} catch (IOException e) {
				// Reached only when the walk cannot start, so nothing has been emitted yet.
				SaveMyAssetsMod.LOGGER.error("[Assets] Error al listar recursos: {}", e.getMessage());
			}
		}
	}

	@Override
	public Set<String> m_5698_(PackType type) {
		// Namespaces are the direct subdirectories of the assets folder; a missing folder or a
		// read failure gives an empty set.
		if (!Files.exists(assetsRoot)) return Set.of();

		try {
			Set<String> namespaces = Files.list(assetsRoot)
					.filter(Files::isDirectory)
					.map(p -> p.getFileName().toString())
					.collect(Collectors.toSet());

			SaveMyAssetsMod.LOGGER.debug("[Assets] Namespaces detectados: {}", namespaces);
			return namespaces;
		} catch (IOException e) {
			SaveMyAssetsMod.LOGGER.error("[Assets] Error al obtener namespaces en {}: {}", assetsRoot, e.getMessage());
			return Set.of();
		}
	}

	@Override
	public String m_5542_() {
		return "lazy_resourcepacks";
	}

	@Override
	public void close() {
		// Nada que cerrar.
	}
}
