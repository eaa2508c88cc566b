/*
 * Drives the example commands through the host to send sync, focal, unfocal, cooldown and particle
 * packets, then checks their effect in the host's printed player data, cooldowns and particles.
 * Commands under /example write s_ keys that must reach the client player, and /example-client
 * commands write c_ keys that must reach the server player.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PacketsTest {
    @TempDir
    Path game;

    private static String line(String output, String prefix) {
        // reduce keeps the last matching line, so a later data dump wins; with no match the result
        // is "", which makes every contains check fail.
        return output.lines().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).orElse("");
    }

    @Test
    void focalPacketsCarryEveryValueTypeBothWays() throws Exception {
        StringBuilder in = new StringBuilder();
        // Each row holds a type name, the value typed on the console, and its expected printed
        // form, for example long 9000000000 prints as 9000000000L and boolean true as 1b.
        String[][] values = {{"boolean", "true", "1b"}, {"byte", "7", "7b"}, {"int", "42", "42"}, {"long", "9000000000", "9000000000L"},
                {"float", "1.5", "1.5f"}, {"double", "2.25", "2.25d"}, {"string", "hello world", "\"hello world\""}};
        for (String[] v : values) {
            // For the row {"int","42","42"} this appends "/example sync int s_int 42" and
            // "/example-client sync int c_int 42".
            in.append("/example sync ").append(v[0]).append(" s_").append(v[0]).append(' ').append(v[1]).append('\n');
            in.append("/example-client sync ").append(v[0]).append(" c_").append(v[0]).append(' ').append(v[1]).append('\n');
        }
        in.append("/example sync compound s_compound a=1,b=two\n");
        in.append("/example focal int s_focal 5\n/example-client focal double c_focal 0.5\n");
        in.append("data client\ndata server\n");
        String out = HostRun.start(game, in.toString()).output;

        String client = line(out, "[host] client player data");
        String server = line(out, "[host] server player data");
        for (String[] v : values) {
            assertTrue(client.contains("s_" + v[0] + ":" + v[2]), client);
            assertTrue(server.contains("c_" + v[0] + ":" + v[2]), server);
        }
        assertTrue(client.contains("s_compound:{a:\"1\",b:\"two\"}"), client);
        assertTrue(client.contains("s_focal:5"), client);
        assertTrue(server.contains("c_focal:0.5d"), server);
        // The prefixes must not cross: keys sent from the server appear only on the client and
        // keys sent from the client only on the server.
        assertFalse(server.contains("s_"), server);
        assertFalse(client.contains("c_"), client);
    }

    @Test
    void unfocalPacketMergesACompoundIntoTheClientPlayer() throws Exception {
        String out = HostRun.start(game, "/example sync int kept 1\n/example unfocal x=1,y=2\ndata client").output;
        // Checking the whole line shows the merge keeps the earlier kept:1 entry and adds x and y
        // as strings.
        assertEquals("[host] client player data: {kept:1,x:\"1\",y:\"2\"}", line(out, "[host] client player data"));
    }

    @Test
    void cooldownPacketPutsTheSlotItemOnCooldown() throws Exception {
        String out = HostRun.start(game, "give lazy_utilities_example:relic\n/example-client cooldown mainhand 40\ncooldown mainhand\ntick 10\ncooldown mainhand").output;
        assertTrue(out.contains("relic: 40 ticks\n"), out);
        // Between the two queries tick 10 lowers the cooldown from 40 to 30 ticks.
        assertTrue(out.contains("relic: 30 ticks\n"), out);
    }

    @Test
    void particlePacketIsRelayedToTheTrackingClient() throws Exception {
        String out = HostRun.start(game, "/example-client particle\nadded-particles").output;
        assertTrue(out.contains("[host] particle minecraft:f_123744_ at (0.0, 65.0, 0.0) speed (0.0, 0.1, 0.0)"), out);
    }
}
