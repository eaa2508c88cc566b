/*
 * Static helper that loads one resource from a ResourceManager and returns its whole content as a
 * UTF-8 string.
 */
package con.sleys.net.epicfightutilities.indexer;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AnimationProcessorAuxiliar {
	public static final Logger LOGGER = LogManager.getLogger(EpicFightUtilitiesMod.class);

	/**
	 * Returns null both when the resource manager has no resource at that location and when
	 * reading it fails with an IOException, which is logged, so callers cannot tell the two cases
	 * apart. The try-with-resources closes the stream on both the success and the failure path.
	 */
	public static String readResource(ResourceManager resourceManager, ResourceLocation resourceLocation) {
	    Optional<Resource> optionalResource = resourceManager.m_213713_(resourceLocation);
	    if (optionalResource.isPresent()) {
	        try (InputStream inputStream = optionalResource.get().m_215507_()) {
	            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
	        } catch (IOException e) {
	            EpicFightUtilitiesMod.LOGGER.error("[Epic Fight - Utilities / Resource Reader] Error al leer recurso: " + resourceLocation, e);
	        }
	    }
	    return null;
	}
}
