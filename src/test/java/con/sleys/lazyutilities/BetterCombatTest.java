/*
 * Integration tests that boot a game host through HostRun in a temporary folder with the
 * bettercombat mod flag. They feed the host newline-separated commands such as hold, tick, attack,
 * hurt, hud and key presses, then check either the lines recorded in
 * ExampleBetterCombatItems.RECEIVED or the host's printed output. Several tests run the host twice
 * and edit a generated TOML config between the runs, so the second start picks up the change. The
 * last two tests cover a dedicated server and a game without the mod.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BetterCombatTest {
    private static final String EX = "lazy_utilities_example:";
    /**
     * Key event prefix for the ultimate skill mapping; tests append press or release.
     */
    private static final String KEY = "key lzm_bettercombat.key.ultimate_skill ";

    /**
     * JUnit gives each test a fresh folder, so configs written in one test never reach another,
     * while both runs inside one test share the same folder.
     */
    @TempDir
    Path game;

    private HostRun start(String input) throws Exception {
        return HostRun.start(game, input, "--mods", "bettercombat");
    }

    @SuppressWarnings("unchecked")
    private static List<String> received(HostRun run) throws Exception {
        // Reads a static field by reflection through the host; the unchecked cast assumes it holds
        // a list of strings.
        return (List<String>) run.get("con.sleys.lazyutilities.example.ExampleBetterCombatItems", "RECEIVED");
    }

    @Test
    void heldPassiveItemTicksOnEachSide() throws Exception {
        // tick 2 runs two ticks, and each tick runs the held charm on both the client and the
        // server thread, so each line appears exactly twice.
        List<String> got = received(start("hold " + EX + "passive_charm\ntick 2"));
        assertEquals(2, Collections.frequency(got, "clientThread " + EX + "passive_charm client=true"), got.toString());
        assertEquals(2, Collections.frequency(got, "serverThread " + EX + "passive_charm client=false"), got.toString());
    }

    @Test
    void equipAndRemoveFollowTheMainHand() throws Exception {
        List<String> got = received(start("hold " + EX + "combat_sword\ntick\nhold " + EX + "passive_charm\ntick\n"
                + "hold " + EX + "combat_sword\ntick\ntick\nhold air\ntick"));
        String sword = EX + "combat_sword";
        // Sword then initiate; charm then remove; back to the sword for two ticks, which gives
        // only one more initiate; air then remove. The filter on the prefix on drops every other
        // recorded line.
        assertEquals(List.of("onInitiate " + sword, "onRemove " + sword, "onInitiate " + sword, "onRemove " + sword),
                got.stream().filter(s -> s.startsWith("on")).toList());
    }

    @Test
    void attackAndHurtReachTheCombatHooks() throws Exception {
        HostRun run = start("hold " + EX + "combat_sword\nsummon zombie\nattack zombie\nhurt 3");
        // The 1.0 damage leaves the zombie at 19.0 of 20.0, and hurt 3 takes the player down to
        // 17.0. onTakeDamage reports none as the attacker.
        assertEquals(List.of("onAttackEntity zombie", "onDealDamage zombie 1.0", "onUltimateValue 1.0", "onTakeDamage none 3.0"), received(run));
        assertTrue(run.output.contains("[host] zombie 3: health 19.0/20.0"), run.output);
        assertTrue(run.output.contains("[host] player health 17.0"), run.output);
    }

    @Test
    void hudRendersThePassiveAndSkillOverlays() throws Exception {
        String out = start("hold " + EX + "combat_sword\nhud").output;
        assertTrue(out.contains("[hud] 4,220: Pasiva"), out);
        assertTrue(out.contains("[hud] 367,220: Habilidad"), out);
    }

    @Test
    void chargeBarMovesWithTheClientConfigAndGoesOnRelease() throws Exception {
        String input = "hold " + EX + "charged_spear\n" + KEY + "press\ntick 12\nhud\n" + KEY + "release\ntick\nhud";
        // 12 of 20 ticks filled, where the written defaults put it: x = (427 - 100 + 0) / 2, y = 240 - 65
        String first = start(input).output;
        // The bar is 100 wide starting at 163. 12 of 20 ticks is 60 pixels, so the green fill ends
        // at 223 and spans 175 to 179 in height.
        assertTrue(first.contains("[hud] fill 163,175 223,179 #FF00FF00"), first);
        Path config = game.resolve("config/lazy_utilities/LZM_BetterCombat-Client.toml");
        // Edits the client file written by the first run. Bar offsets become 20 and -100, name
        // offsets become 0 and -20, so the name's y is 140 - 20 = 120.
        Files.writeString(config, Files.readString(config).replace("BarX = 0", "BarX = 20").replace("BarY = -65", "BarY = -100")
                .replace("NameX = 50", "NameX = 0").replace("NameY = -10", "NameY = -20"));
        String out = start(input).output;
        // x = (427 - 100 + 20) / 2, y = 240 - 100; name centred on x, moved by its own offsets
        assertTrue(out.contains("[hud] fill 173,140 273,144 #00808080"), out);
        // The grey background still spans the full 100 to 273, while the same 60-pixel fill now
        // ends at 233.
        assertTrue(out.contains("[hud] fill 173,140 233,144 #FF00FF00"), out);
        assertTrue(out.contains("[hud] 134,120: Lanza Cargada"), out);
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences. A count of 1 means only the first hud call drew the name.
        assertEquals(1, out.split("Lanza Cargada", -1).length - 1, "the bar goes away after the release");
        assertTrue(out.contains("key mapping lzm_bettercombat.key.ultimate_skill = 67"), out);
    }

    @Test
    void abilityStateMachinesRunWhileOnCooldownAndTheSyncOneMirrorsToTheClient() throws Exception {
        // Expected order: both machines initiate and the dash state reaches the client as true.
        // Each tick updates both. The hurt makes both report fail within the same tick, and
        // afterwards both run remove and fail execution, with the client then seeing false.
        List<String> got = received(start("hold " + EX + "ability_dagger\n" + KEY + "press\ntick\n" + KEY + "release\n"
                + "tick 3\nhurt 1\ntick 5"));
        assertEquals(List.of("onUltimateSkill " + EX + "ability_dagger",
                "example_guard initiate", "example_dash initiate", "client example_dash true",
                "example_guard update", "example_dash update",
                "example_guard update", "example_guard fail", "example_dash update", "example_dash fail",
                "example_guard update", "example_dash update",
                "example_guard remove", "example_guard fail execution",
                "example_dash remove", "example_dash fail execution", "client example_dash false"), got);
    }

    @Test
    void chargeThresholds() throws Exception {
        List<String> got = received(start("hold " + EX + "charged_spear\n"
                + KEY + "press\ntick 8\n" + KEY + "release\ntick\n"      // no HOLD up to chargeValidTicks
                + KEY + "press\ntick 11\n" + KEY + "release\ntick\n"     // under chargeValidTicks + minCharge: plain ultimate
                + KEY + "press\ntick 40"));                                // maxCharge releases by itself
        // The first press lasts 8 ticks and logs no HOLD. The second logs HOLD at 9, 10 and 11 and
        // then still a plain ultimate. The third is never released and ends with RELEASE at 40,
        // right after HOLD 39.
        assertEquals(List.of("onUltimateSkill " + EX + "charged_spear", "onUltimateChargedSkill HOLD 9", "onUltimateChargedSkill HOLD 10",
                "onUltimateChargedSkill HOLD 11", "onUltimateSkill " + EX + "charged_spear"), got.subList(0, 5));
        assertEquals("onUltimateChargedSkill RELEASE 40", got.get(got.size() - 1));
        assertEquals("onUltimateChargedSkill HOLD 39", got.get(got.size() - 2));
    }

    @Test
    void errorHandlerCatchesOrRethrowsAnAddonFault() throws Exception {
        String input = "hold " + EX + "faulty_blade\nsummon zombie\nattack zombie";
        String caught = start(input).output;
        assertTrue(caught.contains("[host] zombie 3: health 19.0/20.0"), caught);

        Path common = game.resolve("config/lazy_utilities/LazyUtilities-Common.toml");
        // Switching fatalBetterCombatRuntimeHandler from CATCH to exception lets the blade's
        // IllegalStateException reach the host, and the zombie takes no damage.
        Files.writeString(common, Files.readString(common).replace("fatalBetterCombatRuntimeHandler = \"CATCH\"", "fatalBetterCombatRuntimeHandler = \"exception\""));
        String thrown = start(input).output;
        assertTrue(thrown.contains("[host] error: java.lang.IllegalStateException: faulty_blade: fallo al atacar"), thrown);
        assertFalse(thrown.contains("[host] zombie 3: health"), thrown);
    }

    @Test
    void dedicatedServerStartsWithoutTheClientKeyMapping() throws Exception {
        // Empty input with --server starts a dedicated host. WeaponTickEvent is still on the game
        // bus, but the keybinding class never appears.
        String out = HostRun.start(game, "", "--server", "--mods", "bettercombat").output;
        assertTrue(out.contains("game bus: con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponTickEvent"), out);
        assertFalse(out.contains("LZMBetterCombatKeybinding"), out);
    }

    @Test
    void withoutBetterCombatNothingIsRegistered() throws Exception {
        // Without the --mods flag nothing is recorded, no key mapping or bettercombat subscriber
        // shows up, and the client config file is never written.
        HostRun run = HostRun.start(game, "hold " + EX + "combat_sword\ntick\nsummon zombie\nattack zombie\nhud");
        assertEquals(List.of(), received(run));
        assertFalse(run.output.contains("lzm_bettercombat.key"), run.output);
        assertFalse(run.output.contains("bus: con.sleys.lazyutilities.modules.bettercombat"), run.output);
        assertFalse(Files.exists(game.resolve("config/lazy_utilities/LZM_BetterCombat-Client.toml")));
    }
}
