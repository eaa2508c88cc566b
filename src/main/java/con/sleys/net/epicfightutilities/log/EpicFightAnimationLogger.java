/*
 * Captures Log4j messages containing "Failed to load animation:" at WARN level or above on the
 * root logger, appends each one to a log file and sets a shared static flag. register() builds,
 * starts and attaches a single appender. Building any instance empties the file, so both
 * register() and resetLogFile() start a fresh file. On each resource reload, a Forge event
 * subscriber calls resetLogFile(), which clears both the file and the flag.
 */
package con.sleys.net.epicfightutilities.log;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.layout.PatternLayout;

public class EpicFightAnimationLogger extends AbstractAppender {
    private static final String LOG_FOLDER = "mods/Lazy Utilities/logs";
    private static final String LOG_FILE = "epicfight-utilities.log";
    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final Path LOG_PATH = Paths.get(LOG_FOLDER, LOG_FILE);

    // Variable de estado para rastrear si se ha generado un error de animación
    private static boolean hasAnimationError = false;

    public EpicFightAnimationLogger() {
        super("EpicFightAnimationLogger", null, PatternLayout.createDefaultLayout(), false);
        // Every construction deletes and recreates the file, discarding earlier entries.
        recreateLogFile();
    }

    // Método para recrear el archivo de log
    private void recreateLogFile() {
        try {
            Files.createDirectories(Paths.get(LOG_FOLDER));
            // Deleting first is required because Files.createFile throws when the file already
            // exists.
            if (Files.exists(LOG_PATH)) {
                Files.delete(LOG_PATH);
            }
            Files.createFile(LOG_PATH);
        } catch (IOException e) {
            // On failure the file may be missing; later APPEND writes then fail with an
            // IOException and are only printed to stderr.
            System.err.println("No se pudo recrear el archivo de log: " + e.getMessage());
        }
    }

    @Override
    public void append(LogEvent event) {
        String message = event.getMessage().getFormattedMessage();
        // Substring match, so the phrase may appear anywhere in the formatted message.
        if (message.contains("Failed to load animation:")) {
            logAnimationError(message);
            hasAnimationError = true; // Marcar que se ha generado un error
        }
    }

    private void logAnimationError(String message) {
        // Opens and closes the file for each message, so entries reach disk immediately.
        try (BufferedWriter writer = Files.newBufferedWriter(LOG_PATH, StandardOpenOption.APPEND)) {
            writer.write(message + System.lineSeparator());
        } catch (IOException e) {
            System.err.println("No se pudo escribir en el archivo de log: " + e.getMessage());
        }
    }

    // Método para verificar si se ha generado un error de animación
    public static boolean hasAnimationError() {
        return hasAnimationError;
    }

    // Resetea la insignia
    public static void resetAnimationErrorFlag() {
        hasAnimationError = false;
    }

    public static void register() {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Configuration config = context.getConfiguration();
        EpicFightAnimationLogger appender = new EpicFightAnimationLogger();
        appender.start();
        // The WARN threshold means only WARN, ERROR and FATAL events reach append().
        config.getRootLogger().addAppender(appender, Level.WARN, null);
        // Existing loggers only pick up the added appender after this refresh.
        context.updateLoggers();
    }

    // Método para resetear el archivo de log (visible desde fuera)
    public static void resetLogFile() {
        // This instance is never attached to a logger, so it captures nothing; its constructor has
        // already recreated the file.
        EpicFightAnimationLogger logger = new EpicFightAnimationLogger();
        logger.recreateLogFile();
        resetAnimationErrorFlag(); // Resetea la insignia
    }

    // Escucha el evento de recarga de recursos
    @Mod.EventBusSubscriber(modid = "epic_fight_utilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public class ResourceReloadListener {
        private static boolean Resource = false;
        private static boolean JoinWorld = false;


        @SubscribeEvent
        public static void onResourceReload(AddReloadListenerEvent event) {
            resetLogFile(); // Resetear el archivo de log al recargar recursos
        }
    }
}
