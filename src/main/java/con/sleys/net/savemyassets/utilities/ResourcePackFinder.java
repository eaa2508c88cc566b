/*
 * Offers the whole configured folder as one client resource pack with the fixed id
 * 'lazy_resourcepack', placed at the top.
 */
package con.sleys.net.savemyassets.utilities;

import con.sleys.net.savemyassets.SaveMyAssetsMod;
import con.sleys.net.savemyassets.assetsmanager.ResourcepackAssetsPack;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * Encuentra y registra el Resource Pack externo dentro del juego.
 */
public class ResourcePackFinder implements RepositorySource {
	private final File assetsFolder;

	public ResourcePackFinder(File assetsFolder) {
		this.assetsFolder = assetsFolder;
	}

	@Override
	public void m_7686_(Consumer<Pack> packConsumer) {
		// Only the outer folder is checked here; a missing 'assets' folder inside it gives a pack
		// with no namespaces.
		if (!assetsFolder.exists() || !assetsFolder.isDirectory()) {
			SaveMyAssetsMod.LOGGER.warn("La carpeta 'lazy_resourcepack' no existe o no es un directorio válido.");
			return;
		}

		Pack.Info packInfo = new Pack.Info(
			Component.m_237113_("§3External 'src' or 'main' assets folder"),
			15,
			FeatureFlagSet.m_246902_());

		// Unlike the data pack finder, the supplier builds a new pack object each time it is
		// called, all reading the same folder.
		Pack rpPack = Pack.m_245512_(
			"lazy_resourcepack",
			Component.m_237113_("§6Lazy Resourcepack"),
			true,
			id -> new ResourcepackAssetsPack(assetsFolder),
			packInfo,
			PackType.CLIENT_RESOURCES,
			Pack.Position.TOP,
			false,
			PackSource.f_10528_
		);

		packConsumer.accept(rpPack);
	}
}
