/*
 * Holds the shared network channel, the message registration counter and the reflective
 * compatibility runner. addNetworkMessage numbers messages from a static counter, so every side
 * has to register the same message types in the same order for the ids to line up. CapabilityRun
 * scans an instance's declared methods for CompatibilityRun annotations. It invokes each method at
 * most once, provided one of its annotations names a loaded mod inside the given version range.
 */
package con.sleys.lazyutilities;

import con.sleys.lazyutilities.anotations.CompatibilityRun;
import con.sleys.lazyutilities.anotations.CompatibilityRuns;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Base de cada módulo: la carpeta del juego, el canal de red compartido y las ejecuciones de compatibilidad.
 */
public class LazyUtilitiesCore
{
    public static final Logger LOGGER = LogManager.getLogger(LazyUtilitiesCore.class);
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both predicates compare against the same constant, so client and server accept each other on
     * this channel only when they report an identical PROTOCOL_VERSION.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "lazy_utilities"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    public static File gameDir = FMLPaths.GAMEDIR.get().toFile();
    /**
     * Next discriminator: it starts at 0 and grows by one for each registered message.
     */
    private static int messageID = 0;

    public enum ExecutionType
    {
        SERVER,
        CLIENT
    }

    public LazyUtilitiesCore()
    {
    }

    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer)
    {
        // Registers under the current id and then increments, so the first call gets 0 and the
        // second gets 1. The ids depend only on call order.
        PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
        messageID++;
    }

    public void CapabilityRun(Object modInstance)
    {
        // Uses the class's simple name as the label in the log lines.
        CapabilityRun(modInstance, modInstance.getClass().getSimpleName());
    }

    public void CapabilityRun(Object modInstance, String label)
    {
        // getDeclaredMethods includes private methods but not inherited ones; setAccessible lets
        // the private ones be invoked.
        for (Method method : modInstance.getClass().getDeclaredMethods())
        {
            CompatibilityRun[] runs = method.getAnnotationsByType(CompatibilityRun.class);
            if (runs.length == 0) continue;

            // Annotations are tried in order. The break after the first compatible one runs the
            // method once, even if a later annotation would also match, and even if the invocation
            // threw.
            for (CompatibilityRun run : runs)
            {
                LOGGER.info("[{}] Verificando si el mod est\u00e1 presente: {}", label, run.modid());
                if (!isCompatible(run))
                {
                    LOGGER.warn("[{}] Mod no presente: {}", label, run.modid());
                    continue;
                }
                try
                {
                    LOGGER.info("[{}] Mod presente: {}", label, run.modid());
                    method.setAccessible(true);
                    // invoke passes no arguments, so a method that takes parameters throws
                    // IllegalArgumentException here. That error, like one thrown inside the
                    // method, is logged and not rethrown.
                    method.invoke(modInstance);
                } catch (Exception e)
                {
                    LOGGER.error("[{}] Error al ejecutar {}", label, method.getName(), e);
                }
                break;
            }
        }
    }

    /**
     * Both bounds are inclusive, and '*' turns either bound off. A mod at 1.2 with bounds 1.0 and
     * 1.2 passes, while 1.3 fails the cap. A mod id absent from ModList returns false before any
     * version is read.
     */
    private static boolean isCompatible(CompatibilityRun run)
    {
        Optional<? extends ModContainer> container = ModList.get().getModContainerById(run.modid());
        if (container.isEmpty()) return false;
        ArtifactVersion version = container.get().getModInfo().getVersion();
        return ("*".equals(run.version()) || version.compareTo(new DefaultArtifactVersion(run.version())) >= 0)
                && ("*".equals(run.versionCap()) || version.compareTo(new DefaultArtifactVersion(run.versionCap())) <= 0);
    }
}
