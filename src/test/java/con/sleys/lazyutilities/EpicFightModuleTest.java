package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test runs the host in a fresh temporary game folder with epicfight listed among the mods,
 * then reads the example addon's static EVENTS list back from that run.
 */
class EpicFightModuleTest {
    private static final String EXAMPLE = "con.sleys.lazyutilities.example.EpicFightExample";
    private static final String MODS = "--mods";

    @TempDir
    Path game;

    /**
     * The cast is unchecked because the list comes by reflection from the run's own class loader;
     * only List methods are used on it.
     */
    @SuppressWarnings("unchecked")
    private static List<String> events(HostRun run) throws Exception {
        return (List<String>) run.get(EXAMPLE, "EVENTS");
    }

    /**
     * Map.of iterates in no fixed order, so the entry order in the zip is unspecified and the
     * tests must not depend on it.
     */
    private static void zip(Path file, Map<String, String> entries) throws Exception {
        Files.createDirectories(file.getParent());
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(file))) {
            for (var e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                // Keys ending in "/" become folder entries with no body; their values are ignored.
                if (!e.getKey().endsWith("/")) zip.write(e.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
    }

    @Test
    void innateSkillListenerFollowsTheContainer() throws Exception {
        List<String> events = events(HostRun.start(game, "ef skill lazy_utilities_example:watched on\ntick 1\nef skill lazy_utilities_example:watched off\ntick 1", MODS, "epicfight"));
        assertTrue(events.containsAll(List.of("innate:active:server:lazy_utilities_example:watched", "innate:active:client:lazy_utilities_example:watched",
                "innate:inactive:server:lazy_utilities_example:watched", "innate:inactive:client:lazy_utilities_example:watched")), events.toString());
        // Order is checked on the server only; on the client only the presence of the events is
        // checked.
        assertTrue(events.indexOf("innate:active:server:lazy_utilities_example:watched") < events.indexOf("innate:inactive:server:lazy_utilities_example:watched"));
    }

    @Test
    void attackStatesFireOnceEachAsTheLevelRises() throws Exception {
        // The level rises 1, 2, 3 with a tick after each, then one more tick; each phase must fire
        // once per side, not once per tick.
        List<String> events = events(HostRun.start(game, "hold lazy_utilities_example:state_blade\ntick 1\nef state 1\ntick 1\nef state 2\ntick 1\nef state 3\ntick 1\ntick 1", MODS, "epicfight"));
        for (String side : List.of("server", "client")) {
            assertEquals(1, events.stream().filter(("anticipation:" + side)::equals).count(), events.toString());
            assertEquals(1, events.stream().filter(("attack:" + side)::equals).count());
            assertEquals(1, events.stream().filter(("recovery:" + side)::equals).count());
            assertTrue(events.contains("state:" + side + ":3"));
        }
        assertTrue(events.indexOf("anticipation:server") < events.indexOf("attack:server") && events.indexOf("attack:server") < events.indexOf("recovery:server"));
    }

    @Test
    void anItemWithoutAttackDamageOrStatesIsNotCalled() throws Exception {
        // This blade has no attack damage or states, so no state: or attack: event may appear
        // while the level rises.
        List<String> events = events(HostRun.start(game, "hold lazy_utilities_example:plain_blade\nef state 1\ntick 1\nef state 2\ntick 1", MODS, "epicfight"));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("state:") || e.startsWith("attack:")), events.toString());
    }

    @Test
    void globalSkillsFollowTheItemTag() throws Exception {
        // The burning tag stays for 3 ticks before the switch to the plain blade, which is why
        // continuousTicks must reach at least 3.
        HostRun run = HostRun.start(game, "hold lazy_utilities_example:state_blade\ntag lazy_utilities_example:burning.tag\ntick 3\nhold lazy_utilities_example:plain_blade\ntick 1"
                + "\ntag lazy_utilities_example:frost.tag\ntick 1\nhold lazy_utilities_example:state_blade\ntick 1", MODS, "epicfight");
        List<String> events = events(run);
        assertTrue(events.containsAll(List.of("global:activation:server:lazy_utilities_example:burning.tag", "global:deactivation:server:lazy_utilities_example:burning.tag",
                "dispatcher:activation:server:lazy_utilities_example:frost.tag", "dispatcher:deactivation:server:lazy_utilities_example:frost.tag")), events.toString());
        assertTrue((int) run.get(EXAMPLE, "continuousTicks") >= 3);
    }

    @Test
    void eachSideGetsItsOwnGlobalSkillActivationAndDeactivation() throws Exception {
        // Going from the plain blade to the state blade under the frost tag must give each side
        // exactly one activation and one deactivation.
        List<String> events = events(HostRun.start(game, "hold lazy_utilities_example:plain_blade\ntag lazy_utilities_example:frost.tag\ntick 1"
                + "\nhold lazy_utilities_example:state_blade\ntick 1", MODS, "epicfight"));
        for (String side : List.of("server", "client")) {
            assertEquals(1, events.stream().filter(("global:activation:" + side + ":lazy_utilities_example:frost.tag")::equals).count(), events.toString());
            assertEquals(1, events.stream().filter(("global:deactivation:" + side + ":lazy_utilities_example:frost.tag")::equals).count());
        }
    }

    @Test
    void afkRunsIdleAnimationsUntilThePlayerMoves() throws Exception {
        // Moving after 480 idle ticks must reset idleTicks to 0.
        HostRun run = HostRun.start(game, "ef skill lazy_utilities_example:idle\nidle 480\nmove 2 64 0\ntick 20", MODS, "epicfight");
        List<String> events = events(run);
        assertTrue(events.contains("idle:start"), events.toString());
        assertTrue(events.stream().anyMatch(e -> e.startsWith("idle:reset after ")), events.toString());
        assertEquals(0, run.get(EXAMPLE, "idleTicks"));
        assertTrue(events.contains("armor:initiate"));
    }

    @Test
    void afkWaitsItsDelayAfterALongWalk() throws Exception {
        // The delay counts from when movement stops, so 30 idle ticks after a 480-tick walk are
        // not enough for idle:start.
        List<String> events = events(HostRun.start(game, "ef skill lazy_utilities_example:idle\nmove 2 64 0\ntick 480\nidle 30", MODS, "epicfight"));
        assertFalse(events.contains("idle:start"), events.toString());
    }

    @Test
    void staminaBarIsFilledByTheStamina() throws Exception {
        // The background spans y 50 to 100 and the coloured fill starts at 75, half its height,
        // for stamina 7.5.
        String out = HostRun.start(game, "ef stamina 7.5\nhud", MODS, "epicfight").output;
        assertTrue(out.contains("[hud] fill 10,50 14,100"), out);
        assertTrue(out.contains("[hud] fill 10,75 14,100 #FF"), out);
    }

    @Test
    void bladeLengthAnswersByIdThenTagThenZero() throws Exception {
        // One attack goes through states 0, 1 and 2 with one tick each.
        String attack = "\nef state 0\ntick 1\nef state 1\ntick 1\nef state 2\ntick 1";
        HostRun run = HostRun.start(game, "hold lazy_utilities_example:state_blade" + attack + "\nadded-particles", MODS, "epicfight");
        assertTrue(events(run).contains("blade:0.5"), events(run).toString());
        // the weapon engine's particles (speed -0.1): Tool_R (-0.3, 0.8, 0.2) plus the blade point (-0.4, -0.2, start 0.5),
        // turned 180 degrees about y, at the player (0, 64, 0); each within half the blade's volume 0.1
        List<String> blade = run.output.lines().filter(l -> l.contains("f_123744_") && l.endsWith("speed (-0.1, 0.02, 0.02)")).toList();
        assertEquals(5, blade.size(), run.output);   // one at each of the 5 moments of the swing
        for (String line : blade) {
            // Keeps only the "x, y, z" between "at (" and ") speed".
            String[] at = line.replaceAll(".* at \\((.*)\\) speed.*", "$1").split(", ");
            // Expected: x = -0.3 - 0.4 = -0.7 and z = 0.2 + 0.5 = 0.7, both negated by the turn; y
            // = 64 + 0.8 - 0.2 = 64.6. 0.0501 is the 0.05 half-volume with a little slack.
            assertArrayEquals(new double[] {0.7, 64.6, -0.7}, new double[] {Double.parseDouble(at[0]), Double.parseDouble(at[1]), Double.parseDouble(at[2])}, 0.0501, line);
        }
        // a resource pack without the blade's id entry: untagged it has no length, tagged it has the tag's
        GlobalPacksTest.zip(game, "lazy_utilities/global/resourcepacks/no_ids.zip", "pack.mcmeta", "{\"pack\":{\"pack_format\":15,\"description\":\"\"}}",
                "assets/lazy_utilities_example/blade_parameters/weapon_example.json", "{}");
        // This second run still sees the global pack written above, so the untagged blade gives
        // 0.0 and the tagged one gives the tag's 0.25.
        run = HostRun.start(game, "hold lazy_utilities_example:state_blade" + attack + "\ntag lazy_utilities_example:blades" + attack, MODS, "epicfight");
        assertEquals(List.of("blade:0.0", "blade:0.25"), events(run).stream().filter(e -> e.startsWith("blade:")).toList());
    }

    @Test
    void codexTooltipKeepsTheInnateSkillLines() throws Exception {
        HostRun run = HostRun.start(game, "hold lazy_utilities_example:state_blade\ntooltip 36\nhold lazy_utilities_example:plain_blade\ntooltip 36", MODS, "epicfight");
        // Only the state blade has an innate skill, so the two tooltips leave a single cache
        // entry.
        Map<?, ?> cache = (Map<?, ?>) run.get("con.sleys.lazyutilities.modules.epicfight.forgeevents.ShadowTooltipEvent$CodexSkillTooltipCache", "cache");
        assertEquals(1, cache.size(), run.output);
        assertTrue(cache.values().iterator().next().toString().contains("Watched"), cache.toString());
    }

    @Test
    void helpersRunOnceForTheAddon() throws Exception {
        // The input is empty, so these events come from loading alone.
        List<String> events = events(HostRun.start(game, "", MODS, "epicfight"));
        assertTrue(events.containsAll(List.of("modifier:18.0", "accessor:lazy_utilities_example:idle", "animations:EF10 [lazy_utilities_example]")), events.toString());
    }

    @Test
    void effectsAreRegisteredWithoutEpicFight() throws Exception {
        // Without --mods epicfight the effects must still be registered, while no class from the
        // forgeevents package may be named.
        String out = HostRun.start(game, "").output;
        String effects = out.lines().filter(l -> l.startsWith("[loader] registry minecraft:mob_effect:")).findFirst().orElse("");
        assertTrue(effects.contains("lzm_epicfight:innate_state_particle") && effects.contains("lzm_epicfight:innate_state_change_flag") && effects.contains("lzm_epicfight:innate_state_set_off"), effects);
        assertFalse(out.contains("modules.epicfight.forgeevents"), out);
    }

    @Test
    void addonPacksServeZipsRedirectedAndJarsAsTheirMod() throws Exception {
        Path folder = game.resolve("lazy_utilities/epicfight");
        // The folder entries mark cooladdon as an addon. A zip is served under its redirected_
        // namespace, while a jar is served under the modId from its mods.toml.
        zip(folder.resolve("cool_addon.zip"), Map.of("pack.mcmeta", "{}", "assets/cooladdon/", "", "assets/cooladdon/animmodels/animations/biped/", "", "assets/cooladdon/animmodels/animations/biped/a.json", "{}"));
        zip(folder.resolve("jar_addon.jar"), Map.of("pack.mcmeta", "{}", "META-INF/mods.toml", "modId=\"jaraddon\"\n", "assets/jaraddon/x.json", "{}"));
        zip(folder.resolve("spaced_addon.jar"), Map.of("pack.mcmeta", "{}", "META-INF/mods.toml", "[[mods]]\nmodId = \"spacedaddon\"\n", "assets/spacedaddon/x.json", "{}"));
        String out = HostRun.start(game, "packs\nresource client redirected_cooladdon:animmodels/animations/biped/a.json\nresource client jaraddon:x.json\nresource client cooladdon:animmodels/animations/biped/a.json\nresource client spacedaddon:x.json", MODS, "epicfight").output;
        assertTrue(out.contains("client resource redirected_cooladdon:animmodels/animations/biped/a.json from " + folder.resolve("cool_addon.zip") + ": {}"), out);
        assertTrue(out.contains("client resource cooladdon:animmodels/animations/biped/a.json not found"), out);   // the zip serves its redirected namespace only
        assertTrue(out.contains("client resource jaraddon:x.json from " + folder.resolve("jar_addon.jar") + ": {}"), out);
        assertTrue(out.contains("client resource spacedaddon:x.json from " + folder.resolve("spaced_addon.jar") + ": {}"), out);   // modId written with spaces around '='
    }

    @Test
    void legacyRunnerChecksRequestsAndShowsItsScreen() throws Exception {
        Path folder = game.resolve("lazy_utilities/epicfight");
        zip(folder.resolve("efaddon.zip"), Map.of("assets/efaddon/", "", "assets/efaddon/animmodels/animations/biped/", ""));
        zip(folder.resolve("noanims.zip"), Map.of("assets/noanims/", "", "assets/noanims/x.json", "{}"));
        // A jar whose modId is epicfight is renamed to .DISABLE, and noanims.zip is invalid
        // because it has no animmodels/animations/biped folder.
        zip(folder.resolve("epicfight.jar"), Map.of("META-INF/mods.toml", "modId=\"epicfight\"\n"));
        // The 60 ticks let the runner's screen open over the title screen, and Continue returns to
        // the title.
        HostRun run = HostRun.start(game, "title\ntick 60\nscreen\npress Continue\nscreen", MODS, "epicfight");
        assertTrue(Files.exists(folder.resolve("epicfight.jar.DISABLE")));
        assertEquals(List.of("Known Addons: []", "Detected Addons: [efaddon]", "Invalid Addons: [noanims.zip]", "Disabled Addons: [epicfight.jar]"),
                run.get("con.sleys.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient", "Addons_Loader"));
        assertTrue(run.output.contains(": Continue") && run.output.contains("State") && run.output.contains("EF Addon"), run.output);
        assertTrue(run.output.contains("[screen] TitleScreen"), run.output);
        assertTrue(Files.readString(game.resolve("lazy_utilities/RequestKeys.json")).contains("\"epicacg\": \"efaddon\""));
    }

    @Test
    void legacyRunnerReadsAModIdWrittenWithSpaces() throws Exception {
        Path folder = game.resolve("lazy_utilities/epicfight");
        zip(folder.resolve("wom.jar"), Map.of("META-INF/mods.toml", "[[mods]]\nmodId = \"wom\"\n"));
        HostRun.start(game, "", MODS, "epicfight");
        assertTrue(Files.exists(folder.resolve("wom.jar.DISABLE")));
    }

    @Test
    void aZipWithoutFolderEntriesIsAnAddonOfItsNamespace() throws Exception {
        Path folder = game.resolve("lazy_utilities/epicfight");
        zip(folder.resolve("plain.zip"), Map.of("pack.mcmeta", "{}", "assets/plainaddon/animmodels/animations/biped/a.json", "{}"));
        HostRun run = HostRun.start(game, "resource client redirected_plainaddon:animmodels/animations/biped/a.json", MODS, "epicfight");
        assertTrue(((List<?>) run.get("con.sleys.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient", "Addons_Loader")).contains("Detected Addons: [plainaddon]"));
        assertTrue(run.output.contains("client resource redirected_plainaddon:animmodels/animations/biped/a.json from " + folder.resolve("plain.zip") + ": {}"), run.output);
    }

    @Test
    void legacyRunnerScreenShowsWhenTheSavedRequestsAreEmptyOrCut() throws Exception {
        // An empty file, an empty object and cut-off JSON all count as no saved requests: the
        // screen shows and the file is rewritten.
        for (String saved : List.of("", "{}", "{\"requests\": {\"epicacg\"")) {
            Files.createDirectories(game.resolve("lazy_utilities"));
            Files.writeString(game.resolve("lazy_utilities/RequestKeys.json"), saved);
            String out = HostRun.start(game, "title\ntick 60\nscreen\npress Continue", MODS, "epicfight").output;
            assertTrue(out.contains("EF Addon"), saved + "\n" + out);
            assertTrue(Files.readString(game.resolve("lazy_utilities/RequestKeys.json")).contains("\"epicacg\": \"efaddon\""), saved);
        }
    }

    @Test
    void legacyRunnerScreenIsSkippedWhileTheRequestsAreUnchanged() throws Exception {
        // Both runs share the game folder, so the second reads the requests the first saved.
        HostRun.start(game, "title\ntick 60\npress Continue", MODS, "epicfight");
        String out = HostRun.start(game, "title\ntick 60\nscreen", MODS, "epicfight").output;
        assertTrue(out.contains("[screen] TitleScreen"), out);
        assertFalse(out.contains("EF Addon"), out);
    }

    @Test
    void aSecondAbilityRunsThroughTheContainerData() throws Exception {
        List<String> events = events(HostRun.start(game, "ef skill lazy_utilities_example:guard on\ntick 2\nhurt 1\ntick 1\nef skill lazy_utilities_example:guard off\ntick 1", MODS, "epicfight"));
        // The exact order is asserted, including "fail execution" coming after "remove".
        assertEquals(List.of("guard:initiate", "guard:update", "guard:fail", "guard:remove", "guard:fail execution"),
                events.stream().filter(e -> e.startsWith("guard:")).toList());
    }
}
