/*
 * Runs scripted sessions of the element module after writing its config, then checks element hits,
 * effect lists, health, floating text, tooltips and reaction cooldowns. Most checks parse the
 * run's printed lines; some read the cooldown maps through HostRun.get. start() rewrites the two
 * config switches before every run, so each test picks whether reactions and environment elements
 * are on. health() and lastLine() both return the last match in the text they are given. Tests
 * therefore split the output at an echoed command, such as "> tick 20", to see the state at that
 * point of the script.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ElementsTest {
    @TempDir
    Path game;

    private HostRun start(boolean reactions, boolean environment, String input) throws Exception {
        // The config is written before the run starts, so the run reads these values. The
        // directory has to be created because the temporary game directory starts empty.
        Path config = game.resolve("config/lazy_utilities/LZM_Elements.toml");
        Files.createDirectories(config.getParent());
        // The section name is quoted and the keys are tab-indented under it; a boolean is written
        // as true or false.
        Files.writeString(config, "[\"Lazy Utilities (Element Module -/- System)\"]\n\tallowReactions = " + reactions
                + "\n\tallowElementsInEnvironment = " + environment + "\n");
        return HostRun.start(game, input);
    }

    /** The health an "effects"/"attack" line printed last for that entity. */
    private static float health(String out, String entity) {
        // The entity label goes into the regex unescaped, which works for labels like "zombie 3".
        // The group accepts digits, dots, E and minus, so values in exponent form also parse.
        Matcher m = Pattern.compile("\\[host\\] " + entity + ": health ([0-9.E-]+)/").matcher(out);
        // Stays NaN when nothing matched, and any < comparison against NaN is false.
        float last = Float.NaN;
        while (m.find()) last = Float.parseFloat(m.group(1));
        return last;
    }

    private static String lastLine(String out, String prefix) {
        // Stays null when no line starts with prefix; every later match replaces the earlier one.
        String found = null;
        for (String line : out.split("\n")) if (line.startsWith(prefix)) found = line;
        return found;
    }

    @Test
    void elementalHitAppliesTheElementThroughTheIcd() throws Exception {
        // Max health is raised to 200 so that repeated hits leave the zombie alive. The summoned
        // zombie is addressed as entity 3.
        String out = start(false, false, """
                summon zombie
                attribute 3 max_health 200
                wield sword elements:pyro
                tick 1
                attack 3
                tick 10
                attack 3
                effects 3
                attack 3
                attack 3
                effects 3
                """).output;
        // Only lines about zombie 3 that mention pyro are kept. Index 0 is the first hit, index 1
        // the second, and index 4 the fourth hit, after the effects step and the third hit.
        String[] effects = out.lines().filter(l -> l.startsWith("[host] zombie 3:") && l.contains("pyro")).toArray(String[]::new);
        assertTrue(effects[0].contains("lzm_elements:pyro x1, 120 ticks"), out);
        assertTrue(effects[1].contains("lzm_elements:pyro x1, 110 ticks"), out);   // 2nd hit within 50 ticks: no element
        assertTrue(effects[4].contains("lzm_elements:pyro x1, 120 ticks"), out);   // 4th hit: the element again
    }

    @Test
    void theSixteenEffectsAreRegisteredTickAndExpire() throws Exception {
        String out = start(false, false, """
                summon zombie
                wield sword elements:pyro
                attack 3
                tick 20
                effects 3
                tick 100
                effects 3
                """).output;
        // All sixteen effect ids must be printed, in exactly this order.
        assertTrue(out.contains("lzm_elements:cryo, lzm_elements:electro, lzm_elements:geo, lzm_elements:hydro, lzm_elements:pyro, "
                + "lzm_elements:melted, lzm_elements:overload, lzm_elements:vaporized, lzm_elements:frozen, lzm_elements:electrocharged, lzm_elements:cold, "
                + "lzm_elements:burning, lzm_elements:conductor, lzm_elements:superconductor, lzm_elements:rooted, lzm_elements:reactions_shield]"), out);
        // The part before "tick 20" holds the health printed right after the hit.
        String afterHit = out.split("> tick 20")[0];
        // one Pyro tick within 20 ticks: 1 * 1.27
        assertEquals(health(afterHit, "zombie 3") - 1.27f, health(out.split("> tick 100")[0], "zombie 3"), 0.01f, out);
        // After 120 ticks in all, Pyro has run out and the effect list printed last is empty.
        assertTrue(lastLine(out, "[host] zombie 3:").endsWith("effects []"), out);
    }

    @Test
    void aSecondElementStartsItsReactionOnceWithinTheCooldown() throws Exception {
        // Reactions are on. Pyro lands first, then Hydro hits 50 ticks later.
        String out = start(true, false, """
                summon zombie
                attribute 3 max_health 500
                wield sword elements:pyro
                attack 3
                wield sword elements:hydro
                tick 50
                attack 3
                particles
                """).output;
        assertTrue(lastLine(out, "[host] zombie 3:").contains("lzm_elements:vaporized"), out);
        assertTrue(out.contains("[host]   Vaporized #"), out);
        // The reaction also removed Pyro from the target.
        assertFalse(lastLine(out, "[host] zombie 3:").contains("lzm_elements:pyro"), out);

        // The same two hits with reactions off produce no Vaporized.
        String off = start(false, false, """
                summon zombie
                attribute 3 max_health 500
                wield sword elements:pyro
                attack 3
                wield sword elements:hydro
                tick 50
                attack 3
                """).output;
        assertFalse(lastLine(off, "[host] zombie 3:").contains("vaporized"), off);

        // Cryo then Hydro: Frozen, whose ERCS cooldown (1200 ms of wall-clock time) starts when it reacts
        long before = System.currentTimeMillis();
        HostRun again = start(true, false, """
                summon zombie
                attribute 3 max_health 500
                wield sword elements:cryo
                attack 3
                wield sword elements:hydro
                tick 50
                attack 3
                """);
        long after = System.currentTimeMillis();
        assertTrue(lastLine(again.output, "[host] zombie 3:").contains("lzm_elements:frozen"), again.output);
        Map<?, ?> cooldowns = (Map<?, ?>) again.get("con.sleys.lazyutilities.modules.elements.combat.cooldowns.ERCS", "ercs_cooldowns");
        // The map's first value is itself a map; its first value is the expiry time in
        // milliseconds.
        long expiry = (Long) ((Map<?, ?>) cooldowns.values().iterator().next()).values().iterator().next();
        // The expiry is absolute wall-clock time, so it is bounded by the run's start and end
        // times. For example, with before 1000 and after 1300, it must lie between 2200 and 2500.
        assertTrue(expiry >= before + 1200 && expiry <= after + 1200, expiry + " in [" + (before + 1200) + ", " + (after + 1200) + "]");
    }

    /** Hydro then Electro: Electrocharged, counted once, leaves Electro for 160 ticks; it, as Geo then Pyro's Burning, hurts every 35 ticks. */
    @Test
    void aReactionLeavesItsResultingElementAndTicksAtItsInterval() throws Exception {
        // Zombie 3 takes Hydro then Electro, and zombie 4 takes Geo then Pyro; three 35-tick
        // windows follow.
        HostRun run = start(true, false, """
                summon zombie
                attribute 3 max_health 500
                wield sword elements:hydro
                attack 3
                wield sword elements:electro
                tick 50
                attack 3
                summon zombie
                attribute 4 max_health 500
                wield sword elements:geo
                attack 4
                wield sword elements:pyro
                tick 50
                attack 4
                tick 35
                effects 3
                effects 4
                tick 35
                effects 3
                effects 4
                tick 35
                effects 3
                effects 4
                """);
        String out = run.output;
        // Part 1 is the output between the two summons, so it is zombie 3's alone.
        assertTrue(out.split("> summon zombie")[1].contains("lzm_elements:electro x1, 160 ticks, lzm_elements:electrocharged x1, 260 ticks"), out);
        Map<?, ?> load = (Map<?, ?>) run.get("con.sleys.lazyutilities.modules.elements.combat.cooldowns.ERGCS", "ergcs_globalCooldowns");
        assertEquals(java.util.Set.of(6, 5), java.util.Set.copyOf(load.values()), out);   // Electrocharged 6, Burning 5: each once
        // Part 0 is everything before the first window, and each later part is the output of one
        // window with its effects lines.
        String[] windows = out.split("> tick 35");
        for (String entity : new String[]{"zombie 3", "zombie 4"})
            for (int i = 1; i < windows.length - 1; i++)
                assertTrue(health(windows[i + 1], entity) < health(windows[i], entity), entity + " window " + i + "\n" + out);
    }

    /** Frozen adds 25 to the target's ERGCS load each time; at 205 the next reaction raises the reactions shield instead. */
    @Test
    void theReactionLoadLimitRaisesTheShield() throws Exception {
        // The 10000 max health keeps the zombie alive through all ten rounds.
        StringBuilder in = new StringBuilder("summon zombie\nattribute 3 max_health 10000\n");
        for (int i = 0; i < 10; i++) {
            if (i > 0) in.append("wait 1250\n");   // past Frozen's 1200 ms cooldown
            // Each round puts Cryo on, waits 50 ticks, then hits with Hydro.
            in.append("wield sword elements:cryo\ntick 50\nattack 3\nwield sword elements:hydro\ntick 50\nattack 3\n");
        }
        // Part i is the output from the i-th Hydro wield onward, so it holds that round's
        // reaction.
        String[] hydroHits = start(true, false, in.toString()).output.split("wield sword elements:hydro");
        for (int i = 1; i <= 9; i++) assertTrue(hydroHits[i].contains("lzm_elements:frozen"), hydroHits[i]);
        // The tenth round raises the shield instead of freezing.
        assertTrue(hydroHits[10].contains("lzm_elements:reactions_shield") && !hydroHits[10].contains("lzm_elements:frozen"), hydroHits[10]);
    }

    @Test
    void theEnvironmentGivesElementsOnlyWhenAllowed() throws Exception {
        // Zombies 3, 4, 5, 6, 8 and 10 are the ones checked. Zombie 6 has no block set; the blaze
        // summoned 3 blocks away sits next to it.
        String input = """
                summon zombie 10 64 0
                block 3 water
                summon zombie 30 64 0
                block 4 sand below
                summon zombie 50 64 0
                block 5 powder_snow
                summon zombie 70 64 0
                summon blaze 70 64 3
                summon zombie 90 64 0
                lightning 8
                summon zombie 110 64 0
                block 10 magma below
                tick 2
                effects 3
                effects 4
                effects 5
                effects 6
                effects 8
                effects 10
                """;
        String out = start(false, true, input).output;
        assertTrue(lastLine(out, "[host] zombie 3:").contains("lzm_elements:hydro"), out);
        assertTrue(lastLine(out, "[host] zombie 4:").contains("lzm_elements:geo"), out);
        assertTrue(lastLine(out, "[host] zombie 5:").contains("lzm_elements:cryo"), out);
        assertTrue(lastLine(out, "[host] zombie 6:").contains("lzm_elements:pyro"), out);
        assertTrue(lastLine(out, "[host] zombie 8:").contains("lzm_elements:electro"), out);
        assertTrue(lastLine(out, "[host] zombie 10:").contains("lzm_elements:pyro"), out);   // standing on magma

        // The same script with the environment switch off leaves the water and lightning zombies
        // with no effects.
        String off = start(false, false, input).output;
        assertTrue(lastLine(off, "[host] zombie 3:").endsWith("effects []"), off);
        assertTrue(lastLine(off, "[host] zombie 8:").endsWith("effects []"), off);
    }

    @Test
    void tickDamageKnocksNothingBackAndEffectsReachAnArmorStand() throws Exception {
        // An armor stand is the target, to show the effects reach it too.
        String out = start(false, false, """
                summon armor_stand 2 64 0
                wield sword elements:pyro
                attack 3
                tick 40
                effects 3
                """).output;
        assertTrue(lastLine(out, "[host] armor_stand 3:").contains("lzm_elements:pyro"), out);
        assertTrue(lastLine(out, "[host] armor_stand 3:").contains("knockbacks 1,"), out);   // the hit's only
        // The hit takes 6 * 1.3 = 7.8, so the bound is 20 - 7.8 - 2.5 = 9.7. Two Pyro ticks of
        // 1.27 each remove 2.54 more, leaving about 9.66, which is below the bound.
        assertTrue(health(out, "armor_stand 3") < 20 - 6 * 1.3f - 2.5f, out);               // two Pyro ticks went through
    }

    @Test
    void tooltipNamesTheElementItsBuffAndDebuff() throws Exception {
        // "-" clears the sword's tags. "other,elements:pyro" puts the element tag second in the
        // list.
        String out = start(false, false, """
                wield sword elements:geo
                tooltip 36
                wield sword -
                tooltip 36
                wield sword other,elements:pyro
                tooltip 36
                """).output;
        assertTrue(out.contains("[tooltip]  Damage type: Geo (white)\n[tooltip]  Element: Geo (white)\n[tooltip]  Buff: more damage against grounded and Rooted targets (white)"), out);
        assertFalse(out.contains("Physical"), out);   // physical lines are off by default
        assertTrue(out.split("other,elements:pyro")[1].contains("[tooltip]  Damage type: Pyro (white)"), out);   // a later element tag
    }

    @Test
    void floatingTextReachesTheClientFadesAndIsRemoved() throws Exception {
        // The Electro hit puts floating text on the client; the text is dumped three times, 10
        // ticks apart.
        String out = start(false, false, """
                summon zombie
                wield sword elements:electro
                attack 3
                particles
                tick 10
                particles
                tick 10
                particles
                """).output;
        String[] frames = out.split("> particles");
        assertTrue(frames[1].contains("text particles: 1\n[host]   Electro #FFA800FF"), out);
        // After 10 ticks only the first pair of the colour has changed, from FF to 7F.
        assertTrue(frames[2].contains("text particles: 1\n[host]   Electro #7FA800FF"), out);
        // After 20 ticks the text is gone.
        assertTrue(frames[3].contains("text particles: 0"), out);
    }

    @Test
    void eachElementRescalesByItsRuleAtItsThresholds() throws Exception {
        // Each zombie starts at 20 health unless max_health is set. The sword's hit is 6 before
        // the element's rule applies, and zombies 10 and 12 are summoned at y 70, in the air.
        String out = start(false, false, """
                wield sword elements:pyro
                summon zombie
                attribute 3 armor 0
                attack 3
                summon zombie
                attribute 4 armor 20
                attack 4
                summon zombie
                attribute 5 armor 30
                attack 5
                wield sword elements:electro
                summon zombie
                attribute 6 armor 0
                attack 6
                summon zombie
                attribute 7 armor 8
                attack 7
                summon zombie
                attribute 8 armor 30
                attack 8
                wield sword elements:geo
                summon zombie
                attack 9
                summon zombie 2 70 0
                attack 10
                wield sword elements:hydro
                summon zombie
                attribute 11 max_health 100
                attack 11
                summon zombie 2 70 0
                attribute 12 max_health 100
                attack 12
                wield sword elements:cryo
                summon zombie
                attribute 13 max_health 1000
                attack 13
                """).output;
        float max = 20;
        assertEquals(max - 6 * 1.3f, health(out, "zombie 3"), 0.01f, out);   // pyro: +30% at armor 0
        assertEquals(max - 6, health(out, "zombie 4"), 0.01f, out);          // no bonus at 20
        assertEquals(max - 6 * 0.9f, health(out, "zombie 5"), 0.01f, out);   // at most -10% past 20
        assertEquals(max - 6 * 0.9f, health(out, "zombie 6"), 0.01f, out);   // electro: -10% at armor 0
        assertEquals(max - 6, health(out, "zombie 7"), 0.01f, out);          // none at 8
        assertEquals(max - 6 * 1.33f, health(out, "zombie 8"), 0.01f, out);  // +33% at 30
        assertEquals(max - 6 * 1.2f, health(out, "zombie 9"), 0.01f, out);   // geo: +20% on the ground
        assertEquals(max - 6 * 0.9f, health(out, "zombie 10"), 0.01f, out);  // -10% in the air
        assertEquals(100 - 6, health(out, "zombie 11"), 0.01f, out);         // hydro: no bonus past 80 max health
        assertEquals(100 - 6 * 1.25f, health(out, "zombie 12"), 0.01f, out); // +25% in the air
        assertEquals(1000 - 6 * 1.3f, health(out, "zombie 13"), 0.01f, out); // cryo: at most +30%
    }

    /** Geo then Cryo: Cold ends Cryo as it is added; no slowdown is left once Cold ends. */
    @Test
    void cryoEndedByItsReactionLeavesTheSpeedAtItsBase() throws Exception {
        // Reactions are on. The Geo hit comes first, then Cryo 50 ticks later; 210 ticks then pass
        // before the final check.
        String out = start(true, false, """
                summon zombie
                attribute 3 max_health 500
                wield sword elements:geo
                attack 3
                wield sword elements:cryo
                tick 50
                attack 3
                tick 210
                effects 3
                """).output;
        // Cold shows up in the output before the long wait.
        assertTrue(out.split("> tick 210")[0].contains("lzm_elements:cold"), out);
        String end = lastLine(out, "[host] zombie 3:");
        // The speed printed last is back at 0.230, and no effect is left.
        assertTrue(end.contains("speed 0.230,") && end.endsWith("effects []"), out);
    }

    /** The example's command tags the held blade through ElementalTagHandler: the hit carries Pyro; untagged, the next hit is plain. */
    @Test
    void anAddonAddsAndRemovesTheHeldWeaponsElementTag() throws Exception {
        // The addon's command adds the tag to the held blade before the first hit and removes it
        // afterwards. The 130-tick wait lets the Pyro effect run out before the second hit.
        String out = start(false, false, """
                summon zombie
                attribute 3 max_health 200
                hold lazy_utilities_example:state_blade
                /example element add pyro
                tick 1
                attack 3
                /example element remove pyro
                tick 130
                effects 3
                attack 3
                """).output;
        String[] parts = out.split("> /example element remove pyro");
        assertTrue(parts[0].contains("held weapon: {Tags:[\"elements:pyro\"]}"), out);
        assertEquals(200 - 7 * 1.27f, health(parts[0], "zombie 3"), 0.01f, out);   // the blade's 7 with Pyro
        assertTrue(lastLine(parts[0], "[host] zombie 3:").contains("lzm_elements:pyro x1"), out);
        // Right after removal, the held weapon prints with no tags.
        assertTrue(parts[1].startsWith("\nheld weapon: {}"), parts[1]);
        String[] hit = parts[1].split("> attack 3");
        // Without the tag, the second hit takes exactly the blade's 7.
        assertEquals(health(hit[0], "zombie 3") - 7, health(hit[1], "zombie 3"), 0.01f, out);
        assertTrue(lastLine(out, "[host] zombie 3:").endsWith("effects []"), out);
    }
}
