/*
 * Builds data and resource pack archives under the game folder's lazy_utilities/global tree,
 * starts the host with console lines, and checks the printed pack list and resource lookups. The
 * first test expects each archive to be listed as an enabled, always-enabled pack at the top of
 * its list, with a title made from its file name, and its files to be served. The second expects
 * an archive without pack.mcmeta to be left out while one that has it stays.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobalPacksTest {
    /**
     * A minimal pack.mcmeta body with pack format 15, written into every archive that should count
     * as a pack.
     */
    private static final String META = "{\"pack\":{\"pack_format\":15,\"description\":\"demo\"}}";

    /**
     * JUnit gives each test a fresh temporary folder, which is passed to the host as its game
     * directory.
     */
    @TempDir
    Path game;

    /** Writes a zip of name/content pairs into a folder of the game. */
    static void zip(Path game, String file, String... entries) throws IOException {
        Path path = game.resolve(file);
        // The temporary game folder starts empty, so the nested global/datapacks or
        // global/resourcepacks folders must be created before the file is opened.
        Files.createDirectories(path.getParent());
        try (OutputStream out = Files.newOutputStream(path); ZipOutputStream zip = new ZipOutputStream(out)) {
            // Entries come in name/content pairs, so an odd count makes entries[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    @Test
    void globalPacksAreAlwaysEnabledOnTopAndServeTheirFiles() throws Exception {
        zip(game, "lazy_utilities/global/datapacks/quest_items-v1.2.zip", "pack.mcmeta", META, "data/demo/tags/things.json", "{\"values\":[\"a\"]}");
        zip(game, "lazy_utilities/global/resourcepacks/DemoAssets.jar", "pack.mcmeta", META, "assets/demo/texts/hello.txt", "hola");

        // Three console lines: list the packs, look up one server data file, then list the client
        // resources under demo:texts.
        String out = HostRun.start(game, "packs\nresource server demo:tags/things.json\nresources client demo:texts").output;

        // enabled, and the last (top) pack of each list
        assertTrue(Pattern.compile("\\d+ enabled \\| \u00a76external:quest_items-v1\\.2\\.zip \\| Quest Items \\| TOP \\| always enabled\n(?!\\[host]   )").matcher(out).find(), out);
        assertTrue(Pattern.compile("\\d+ enabled \\| external:DemoAssets\\.jar \\| Demo Assets \\| TOP \\| always enabled\n(?!\\[host]   )").matcher(out).find(), out);
        // The file is reported with the archive's full path inside the temporary folder, so the
        // expected text is built with game.resolve rather than written out.
        assertTrue(out.contains("server resource demo:tags/things.json from " + game.resolve("lazy_utilities/global/datapacks/quest_items-v1.2.zip") + ": {\"values\":[\"a\"]}"), out);
        assertTrue(out.contains("client resource demo:texts/hello.txt from " + game.resolve("lazy_utilities/global/resourcepacks/DemoAssets.jar") + ": hola"), out);
    }

    @Test
    void aFileWithoutPackMcmetaIsNoPackAndTheOthersStay() throws Exception {
        zip(game, "lazy_utilities/global/datapacks/no_meta.zip", "data/demo/tags/things.json", "{}");
        zip(game, "lazy_utilities/global/datapacks/with_meta.zip", "pack.mcmeta", META);

        String out = HostRun.start(game, "packs\nresource server demo:tags/things.json").output;

        // The trailing " |" matches only a pack row's column separator.
        assertFalse(out.contains("no_meta.zip |"), out);
        assertTrue(out.contains("external:with_meta.zip | With Meta | TOP | always enabled"), out);
        // no_meta.zip holds the only copy of things.json, so "not found" shows that its files are
        // not served either.
        assertTrue(out.contains("server resource demo:tags/things.json not found"), out);
    }
}
