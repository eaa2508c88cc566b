/*
 * Runs scripted client sessions that give four example items into the hotbar, then checks
 * tooltips, the key that opens a codex screen over a hovered item, and the tabs and scrolling
 * inside that screen, all by matching printed text. Each test builds a script from GIVE, KEY and
 * the TAB constants, starts a run in the temporary game directory and reads its output. frames()
 * cuts that output into one dump per "screen" command, so the tests can check the screens in the
 * order they were shown. The armor test also edits the client config that its first run left on
 * disk, then starts a second run to see the armor stand switched off.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The weapon and armor codex on the client: tooltip line, key, screens and tabs, with the example addon's items. */
class CodexTest {
    // slots of the inventory menu the four items land in (the hotbar), and the key
    private static final String GIVE = """
            give lazy_utilities_example:codex_sword
            give lazy_utilities_example:codex_chestplate
            give lazy_utilities_example:blank_codex_sword
            give lazy_utilities_example:plain_stick
            """;
    /**
     * Always appended after a hover line, so each key press acts on the item in the hovered slot.
     */
    private static final String KEY = "key lazy_utilities.key.render_details_screen\n";
    // the codex panel's tab buttons (20x20, one under the other from y 37) and a point inside its scroll panel
    private static final String TAB_2 = "click 31 72\n", TAB_3 = "click 31 97\n", TAB_4 = "click 31 122\n";

    /**
     * JUnit gives each test method a fresh empty directory; the runs inside one test share it,
     * which is how the edited config reaches the armor test's second run.
     */
    @TempDir
    Path game;

    /** What each "screen" action printed, in order. */
    private static List<String> frames(String out) {
        // Splitting on the echoed command means each later part begins with what that "screen"
        // command printed.
        List<String> frames = new ArrayList<>();
        for (String part : out.split("> screen\n")) {
            // A kept part is cut at the next echoed command: "[screen] A\n> hover 37" becomes
            // "[screen] A". Parts that do not begin with "[screen]" are dropped, such as the text
            // before the first screen command.
            if (part.startsWith("[screen]")) frames.add(part.substring(0, part.indexOf("\n> ")));
        }
        return frames;
    }

    @Test
    void codexItemsTooltipEndsWithAnEmptyLineAndTheDarkGreyKeyLine() throws Exception {
        // Slots 36 and 37 hold the first two given items, the codex sword and the codex
        // chestplate, because the four items fill the hotbar in the order of the give lines.
        String out = HostRun.start(game, GIVE + "tooltip 36\ntooltip 37").output;

        // The echoed "> tooltip 37" inside the block makes the sword's key line the last line of
        // its tooltip. "[tooltip]\s" is the empty line: the \s escape keeps the trailing space
        // that a text block would otherwise strip.
        assertTrue(out.contains("""
                [tooltip] Sword of the Codex
                [tooltip] 7 Attack Damage (dark_green)
                [tooltip] 1.6 Attack Speed (dark_green)
                [tooltip]\s
                [tooltip] Press [X] to read its codex: lore, passives, skills, ultimate skill (dark_gray)
                > tooltip 37
                [tooltip] Warden's Chestplate
                [tooltip] +6 Armor (blue)
                [tooltip]\s
                [tooltip] Press [X] to read its armor codex: passives, skills (dark_gray)
                """), out);
    }

    @Test
    void itemsWithoutACodexOrWithAnEmptyOneGetNoLineAndOpenNothing() throws Exception {
        // Slots 38 and 39 hold the blank-codex sword and the plain stick; the key is pressed over
        // each of them, and only one screen dump is taken at the end.
        String out = HostRun.start(game, GIVE + "tooltip 38\ntooltip 39\ninventory\nhover 38\n" + KEY + "hover 39\n" + KEY + "screen").output;

        // Each name runs straight into the next echoed command, so neither tooltip gained an empty
        // line or a key line.
        assertTrue(out.contains("[tooltip] Unwritten Sword\n> tooltip 39\n[tooltip] Plain Stick\n> inventory"), out);
        // The one dump still shows the plain inventory, so neither key press opened a screen.
        assertTrue(frames(out).get(0).startsWith("[screen] InventoryScreen"), out);
    }

    @Test
    void theKeyOpensTheCodexOverACodexItemSwitchesAndTheKeyOrEscapeBringsTheInventoryBack() throws Exception {
        String out = HostRun.start(game, GIVE + "inventory\nhover 36\n" + KEY + "screen\n"
                + "hover 37\n" + KEY + "screen\n"          // over another codex item: switches
                + "hover 37\n" + KEY + "screen\n"          // over its own item: closes
                + "hover 36\n" + KEY + "screen\n"          // opens again
                + "close\nscreen").output;

        List<String> frames = frames(out);
        // One frame per "screen" command in the script: five in all.
        assertEquals(5, frames.size(), out);
        assertTrue(frames.get(0).startsWith("[screen] WeaponCodexInventoryScreen"), frames.get(0));
        assertTrue(frames.get(1).startsWith("[screen] ArmorCodexInventoryScreen"), frames.get(1));
        // Pressing the key again over the item whose codex is already open returns to the
        // inventory.
        assertTrue(frames.get(2).startsWith("[screen] InventoryScreen"), frames.get(2));
        assertTrue(frames.get(3).startsWith("[screen] WeaponCodexInventoryScreen"), frames.get(3));
        assertTrue(frames.get(4).startsWith("[screen] InventoryScreen"), frames.get(4));
    }

    @Test
    void weaponCodexTabsShowAttributesLoreSkillsAndPassivesAndLongTextScrolls() throws Exception {
        // The scroll is made at a point inside the lore panel and moves it by -3; tabs 3 and 4 are
        // then opened one after the other.
        String out = HostRun.start(game, GIVE + "inventory\nhover 36\n" + KEY + "screen\n"
                + TAB_2 + "screen\nscroll 100 100 -3\nscreen\n" + TAB_3 + "screen\n" + TAB_4 + "screen").output;

        List<String> frames = frames(out);
        String attributes = frames.get(0);
        assertTrue(attributes.contains(": Attributes\n"), attributes);
        assertTrue(attributes.contains(": Sword of the Codex\n[screen] 64,130: 7 Attack Damage\n[screen] 64,140: 1.6 Attack Speed\n"), attributes);
        // The tooltip's key hint is not copied into the codex panel.
        assertFalse(attributes.contains("Press ["), attributes);
        assertTrue(attributes.contains("[screen] rendered FIXED: 1 lazy_utilities_example:codex_sword"), attributes);

        String lore = frames.get(1);
        // Lore is wrapped into short lines drawn 9 pixels apart, from y 65 to y 74.
        assertTrue(lore.contains(": Lore\n[screen] 64,65: Forged in the first\n[screen] 64,74: winter of the northern\n"), lore);
        assertFalse(lore.contains("No warden has dared"), lore);   // below the panel
        String scrolled = frames.get(2);
        // After scrolling, the first lore line is no longer drawn, and a later line appears higher
        // up, at y 53.
        assertFalse(scrolled.contains("Forged in the first"), scrolled);
        assertTrue(scrolled.contains("[screen] 64,53: kingdom, this sword\n"), scrolled);

        // On skill and passive tabs, the name is drawn at y 65 and its description starts 11
        // pixels below it.
        assertTrue(frames.get(3).contains(": Skills\n[screen] 64,65: Pass Breaker\n[screen] 64,76: A rising slash that\n"), frames.get(3));
        assertTrue(frames.get(4).contains(": Passives\n[screen] 64,65: Warden's Vigil\n[screen] 64,76: Hits on a target that\n"), frames.get(4));
    }

    @Test
    void armorCodexTabsShowTheStandWearingTheItemSkillsAndPassivesAndTheStandFollowsTheConfig() throws Exception {
        // Both runs use the same script, so the only difference between them is the config edit.
        String input = GIVE + "inventory\nhover 37\n" + KEY + "screen\n" + TAB_2 + "screen\n" + TAB_3 + "screen";
        List<String> frames = frames(HostRun.start(game, input).output);

        // In the armor panel the item name is drawn at x 67, while the stat below it is at x 64.
        assertTrue(frames.get(0).contains(": Attributes\n[screen] 67,119: Warden's Chestplate\n[screen] 64,137: +6 Armor\n"), frames.get(0));
        assertTrue(frames.get(0).contains("[screen] entity armor_stand chest=1 lazy_utilities_example:codex_chestplate"), frames.get(0));
        assertTrue(frames.get(1).contains(": Skills\n[screen] 64,65: Bulwark\n"), frames.get(1));
        assertTrue(frames.get(2).contains(": Passives\n[screen] 64,65: Stone Skin\n"), frames.get(2));

        Path client = game.resolve("config/lazy_utilities/LazyUtilities-Client.toml");
        // The file was written by the first run. If it does not contain exactly this text, replace
        // leaves it unchanged and the assertFalse below fails.
        Files.writeString(client, Files.readString(client).replace("renderArmorStand = true", "renderArmorStand = false"));
        String withoutStand = frames(HostRun.start(game, input).output).get(0);
        assertTrue(withoutStand.contains(": Warden's Chestplate\n"), withoutStand);
        assertFalse(withoutStand.contains("armor_stand"), withoutStand);
    }

    /** With Epic Fight, an item that is both a codex and an Epic Fight codex gets the Innate Skill tab: the skill's lines its tooltip cached. */
    @Test
    void innateSkillTabDrawsTheSkillLinesTheTooltipCached() throws Exception {
        // Frame 0 is taken while slot 36 is hovered in the inventory; frame 1 is taken after the
        // key press and the click on the second tab.
        String out = HostRun.start(game, "give lazy_utilities_example:state_blade\ninventory\nhover 36\nscreen\n" + KEY + TAB_2 + "screen", "--mods", "epicfight").output;

        String tab = frames(out).get(1);
        assertTrue(tab.startsWith("[screen] WeaponCodexInventoryScreen"), tab);
        // the skill's name and tooltip lines, wrapped
        assertTrue(tab.contains(": Innate Skill\n[screen] 64,65: Watched\n[screen] 64,76: Whoever stands still\n"
                + "[screen] 64,87: too long starts to\n[screen] 64,98: idle.\n"), tab);
    }
}
