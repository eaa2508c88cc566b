/*
 * Runs the host in a URLClassLoader built from the test class path and parented to the platform
 * loader, passes console input with a trailing quit line, and captures everything printed as UTF-8
 * text. The loader is kept in the result so a test can read static fields of that run after it
 * ends.
 */
package con.sleys.lazyutilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the stand-in host as the README's start command does, in a class loader of its own (so every run has fresh
 * static state), feeds it console lines and keeps what it printed.
 */
public final class HostRun {
    public final ClassLoader loader;
    public final String output;

    private HostRun(ClassLoader loader, String output) {
        this.loader = loader;
        this.output = output;
    }

    public static HostRun start(Path gameDir, String input, String... settings) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        // With the platform loader as parent, classes on the class path are defined again by this
        // loader instead of being delegated to the test's own copies.
        URLClassLoader loader = new URLClassLoader(urls.toArray(URL[]::new), ClassLoader.getPlatformClassLoader());
        List<String> args = new ArrayList<>(List.of("--gameDir", gameDir.toString()));
        args.addAll(List.of(settings));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        // The context loader points at this run's loader only while the host runs and is restored
        // in finally even if invoke throws.
        Thread.currentThread().setContextClassLoader(loader);
        try (PrintStream out = new PrintStream(bytes, true, StandardCharsets.UTF_8)) {
            // Reflection is needed because StandInHost as defined by this loader is a different
            // class from any the test can name; the appended quit line is the last console line
            // the host receives.
            loader.loadClass("net.minecraftforge.fml.loading.StandInHost")
                    .getMethod("run", String[].class, java.io.InputStream.class, PrintStream.class)
                    .invoke(null, args.toArray(String[]::new), new ByteArrayInputStream((input + "\nquit\n").getBytes(StandardCharsets.UTF_8)), out);
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        // The PrintStream is autoflushing and was closed by try-with-resources, so bytes holds all
        // the output by now.
        return new HostRun(loader, bytes.toString(StandardCharsets.UTF_8));
    }

    /** A static field of a class of this run. */
    public Object get(String className, String field) throws Exception {
        // The class is resolved through this run's loader, so the value read is that run's static
        // state; setAccessible also allows non-public fields.
        var f = loader.loadClass(className).getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }
}
