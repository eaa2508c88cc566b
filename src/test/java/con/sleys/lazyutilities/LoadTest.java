package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @TempDir
    Path game;

    @Test
    void clientLoadWritesConfigsFoldersAndRegistersTheCore() throws Exception {
        HostRun run = HostRun.start(game, "");
        String out = run.output;

        String common = Files.readString(game.resolve("config/lazy_utilities/LazyUtilities-Common.toml"));
        assertTrue(common.contains("fatalEpicFightRuntimeHandler = \"CATCH\""), common);
        assertTrue(common.contains("fatalBetterCombatRuntimeHandler = \"CATCH\""), common);
        String client = Files.readString(game.resolve("config/lazy_utilities/LazyUtilities-Client.toml"));
        assertTrue(client.contains("renderArmorStand = true"), client);
        assertTrue(Files.isDirectory(game.resolve("lazy_utilities/global/datapacks")));
        assertTrue(Files.isDirectory(game.resolve("lazy_utilities/global/resourcepacks")));

        assertTrue(out.contains("registry minecraft:creative_mode_tab: [lazy_utilities:lazy_utilities]"), out);
        for (String packet : new String[]{"STCUnfocalTagSyncPacket", "STCFocalTagSyncPacket", "CTSFocalTagSyncPacket",
                "STCParticlePacket", "CTSParticlePacket", "CTSMessageApplyCooldown"}) {
            // The trailing newline keeps one packet name from matching as a prefix of a longer
            // line.
            assertTrue(out.contains(": " + packet + "\n"), packet);
        }
        assertTrue(out.contains("key mapping lazy_utilities.key.render_details_screen = 88"), out);
        for (String event : new String[]{"RenderArmorCodexScreenEvent", "RenderArmorCodexTooltipEvent",
                "RenderWeaponCodexScreenEvent", "RenderWeaponCodexTooltipEvent", "CameraControllerEvent"}) {
            assertTrue(out.contains("game bus: con.sleys.lazyutilities.forgeevent." + event + "\n"), event);
        }

        // The second run shares the folder and must read the edited value.
        Files.writeString(game.resolve("config/lazy_utilities/LazyUtilities-Client.toml"), client.replace("renderArmorStand = true", "renderArmorStand = false"));
        HostRun second = HostRun.start(game, "");
        Object value = second.get("con.sleys.lazyutilities.config.LazyUtilitiesConfigClient", "ALLOW_RENDER_STAND_IN_CODEX");
        // get() is called by reflection because the value's class belongs to the second run's
        // loader.
        assertEquals(false, value.getClass().getMethod("get").invoke(value));
    }

    @Test
    void dedicatedServerLoadLeavesTheClientOut() throws Exception {
        GlobalPacksTest.zip(game, "lazy_utilities/epicfight/epicfight.jar", "META-INF/mods.toml", "modId=\"epicfight\"\n");
        String out = HostRun.start(game, "", "--server", "--mods", "epicfight").output;

        assertTrue(Files.exists(game.resolve("config/lazy_utilities/LazyUtilities-Common.toml")));
        assertFalse(Files.exists(game.resolve("config/lazy_utilities/LazyUtilities-Client.toml")));
        // A dedicated server still registers the packets, including the client-to-server one.
        assertTrue(out.contains("packet 5: CTSMessageApplyCooldown"), out);
        assertFalse(out.contains("key mapping"), out);
        assertFalse(out.contains("Codex"), out);
        assertFalse(out.contains("CameraControllerEvent"), out);
        assertTrue(Files.exists(game.resolve("lazy_utilities/epicfight/epicfight.jar")), out);   // the legacy runner's @OnlyIn(CLIENT) listener is not subscribed
    }

    /** The example addon registers by class name with each form of RegisterAsReflections; an absent class is skipped. */
    @Test
    void classesNamedByStringAreRegisteredOnTheModBusWhenPresent() throws Exception {
        String out = HostRun.start(game, "").output;

        String bus = "lazy_utilities_example mod bus: con.sleys.lazyutilities.example.LazyUtilitiesExample$";
        assertTrue(out.contains(bus + "SetupEvents\n") && out.contains(bus + "LoadEvents instance\n"), out);
        // The trailing ", " requires codex_sword to be the first of several items.
        assertTrue(out.contains("registry minecraft:item: [lazy_utilities_example:codex_sword, "), out);
        // the absent class is skipped quietly and the addon's constructor goes on
        assertFalse(out.contains("AbsentModCompat"), out);
        assertTrue(out.contains("game bus: con.sleys.lazyutilities.example.ExampleSync\n"), out);
    }
}
