/*
 * Scans one folder and offers each subdirectory or '.zip' file in it as a separate data pack
 * placed at the top. A directory is wrapped directly. A ZIP is mounted as a file system whose root
 * becomes the pack root, so its data folder is '/data' inside the archive. Other entries are
 * ignored.
 */
package con.sleys.net.savemyassets.utilities;

import con.sleys.net.savemyassets.SaveMyAssetsMod;
import con.sleys.net.savemyassets.assetsmanager.DatapackAssetsPack;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.flag.FeatureFlagSet;

public class DataPackFinder implements RepositorySource {
	private final File assetsFolder;

	public DataPackFinder(File assetsFolder) {
		this.assetsFolder = assetsFolder;
	}

	@Override
	public void m_7686_(Consumer<Pack> packConsumer) {
		// A missing folder or a plain file is logged, and no packs are offered.
		if (!assetsFolder.exists() || !assetsFolder.isDirectory()) {
			SaveMyAssetsMod.LOGGER.warn("La carpeta 'lazy_datapacks' no existe o no es un directorio válido.");
			return;
		}

		File[] files = assetsFolder.listFiles();
		// listFiles returns null on an IO error, which leaves nothing to register.
		if (files == null) return;

		for (File file : files) {
			if (file.isDirectory()) {
				// Caso 1: Carpeta de datapack directa
				registerDatapack(file.getName(), new DatapackAssetsPack(file.toPath()), packConsumer);
			} else if (file.isFile() && file.getName().endsWith(".zip")) {
				// Caso 2: Archivo ZIP como datapack
				try {
					// The pack id is the full file name, so 'extra.zip' registers as 'extra.zip';
					// a failure to open the archive is logged and the other entries still load.
					FileSystem zipFs = FileSystems.newFileSystem(file.toPath(), (ClassLoader) null);
					Path path = zipFs.getPath("/");
					DatapackAssetsPack pack = new DatapackAssetsPack(path);
					registerDatapack(file.getName(), pack, packConsumer);
				} catch (IOException e) {
					SaveMyAssetsMod.LOGGER.error("Error al montar el ZIP como datapack: {}", file.getName(), e);
				}
			}
		}
	}

	private void registerDatapack(String id, DatapackAssetsPack pack, Consumer<Pack> packConsumer) {
		Pack.Info packInfo = new Pack.Info(
				Component.m_237113_("§3External 'src' or 'main' data folder: " + id),
				15,
				FeatureFlagSet.m_246902_()
			);

		// The supplier ignores the requested name and always hands back the same pack instance
		// created during the scan.
		Pack dataPack = Pack.m_245512_(
			id,
			Component.m_237113_("§6Lazy Datapacks: " + id),
			true,
			name -> pack,
			packInfo,
			PackType.SERVER_DATA,
			Pack.Position.TOP,
			false,
			PackSource.f_10528_
		);

		packConsumer.accept(dataPack);
	}
}
