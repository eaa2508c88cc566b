/*
 * Runs the /lazy-utilities reload subcommands through the host and checks each one's feedback
 * text, its return value and the host's count of resource reloads printed by packs. The cases
 * cover one mod, a list, a mod with its dependents, a mod with its dependencies, unknown ids, a
 * mod without a pack, and a player without operator permission.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReloadCommandsTest {
    @TempDir
    Path game;

    @Test
    void reloadCommandsReloadTheModsPacksAlongTheirDependencyTree() throws Exception {
        String out = HostRun.start(game, String.join("\n",
                "/lazy-utilities reload mod lazy_utilities",
                "/lazy-utilities reload mod-list lazy_utilities lazy_utilities_example",
                "/lazy-utilities reload mod-tree lazy_utilities",
                "/lazy-utilities reload mod-root lazy_utilities_example",
                "packs")).output;

        // The return value counts the mods reloaded: 1 for a single mod, 2 for the list of two.
        assertTrue(out.contains("Mod: lazy_utilities, reloaded successfully\n[host] command returned 1"), out);
        assertTrue(out.contains("Reloaded 2 mods.\n[host] command returned 2"), out);
        // [^]]* lets the dependents list hold other entries in any order as long as
        // lazy_utilities_example is among them; the return value is matched as any single digit.
        assertTrue(Pattern.compile("Loaded repository for lazy_utilities and its dependents: \\[[^]]*lazy_utilities_example[^]]*]\n\\[host] command returned \\d").matcher(out).find(), out);
        // The return of 4 is one more than the three mods listed.
        assertTrue(out.contains("Loaded repository for lazy_utilities_example and its dependencies: [lazy_utilities, forge, minecraft]\n[host] command returned 4"), out);
        // All four reload commands in this test reloaded resources, one reload each.
        assertTrue(out.contains("server packs (resources reloaded 4 times)"), out);
    }

    @Test
    void unknownModsAreOutOfRangeAndModsWithoutPackReloadNothing() throws Exception {
        String out = HostRun.start(game, String.join("\n",
                "/lazy-utilities reload mod nope",
                "/lazy-utilities reload mod-list nope",
                "/lazy-utilities reload mod-tree nope",
                "/lazy-utilities reload mod-root nope",
                "/lazy-utilities reload mod nimble",
                "packs"), "--mods", "nimble").output;

        // The mod subcommand prints a lower-case "trying" line and mod-list a capitalised "Trying"
        // line before the same out-of-range line, and both return 0.
        assertTrue(out.contains("trying to reload repositories for: nope\nMod: nope, out of range\n[host] command returned 0"), out);
        assertTrue(out.contains("Trying to reload repositories for: nope\nMod: nope, out of range\n[host] command returned 0"), out);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences: mod-tree and mod-root must print this failure once each, 2 in all.
        assertEquals(2, out.split("\\[failure] Mod: nope, out of range.\n\\[host] command returned 0", -1).length - 1, out);
        assertTrue(out.contains("Mod: nimble, reloaded successfully\n[host] command returned 1"), out);
        // nimble reports success, yet the resource reload count stays 0.
        assertTrue(out.contains("server packs (resources reloaded 0 times)"), out);
    }

    @Test
    void reloadNeedsPermissionLevelTwo() throws Exception {
        // After deop the reload command is reported as unknown and nothing is reloaded.
        String out = HostRun.start(game, "deop\n/lazy-utilities reload mod lazy_utilities\npacks").output;

        assertTrue(out.contains("[failure] Unknown or incomplete command"), out);
        assertTrue(out.contains("server packs (resources reloaded 0 times)"), out);
    }
}
