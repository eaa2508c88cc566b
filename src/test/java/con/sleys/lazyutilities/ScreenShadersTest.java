/*
 * Triggers the mod's screen post effects through client commands and reads the host's printed
 * effect, passes and uniforms to check loading, timed expiry, uniform updates on tick, toggling
 * and replacement between effects. steps splits the output at each console prompt, so s[i] is the
 * output for the i-th input line counted from zero. One test adds a resource pack that changes the
 * radial programs' FocalUV default, to tell values written by ticks from the program's own.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenShadersTest {
    @TempDir
    Path game;

    /** What the host printed for each console line, in order (the line itself first). */
    static String[] steps(HostRun run) {
        // Output before the first prompt is dropped; adding 3 skips the newline, ">" and space, so
        // s[0] starts with the first input line.
        return run.output.substring(run.output.indexOf("\n> ") + 3).split("\n> ");
    }

    @Test
    void triggerLoadsATimedEffectThatCountsDownAndGoes() throws Exception {
        String[] s = steps(HostRun.start(game, """
                /lazy-utilities client trigger noise_overlay
                effect
                tick 1
                effect
                tick 19
                effect
                /lazy-utilities client trigger bogus"""));

        // Straight after the trigger Time is 0.0 and Intensity 1.0.
        assertTrue(s[1].startsWith("effect\n[host] effect lazy_utilities:shaders/post/noise_overlay.json"), s[1]);
        assertTrue(s[1].contains("pass lazy_utilities:noise/noise_overlay minecraft:main -> swap: [InSize=[1.0, 1.0], OutSize=[1.0, 1.0], Time=[0.0], Intensity=[1.0]"), s[1]);
        // After tick 1 Time reads 1.0 and Intensity has dropped to 0.475.
        assertTrue(s[3].contains("Time=[1.0], Intensity=[0.475], FocalUV=[0.5, 0.5], Scale=[2.5], ColorFilter=[1.0, 1.0, 1.0]"), s[3]);
        // After 19 more ticks, 20 in all, the timed effect is gone and no effect is loaded.
        assertEquals("effect\n[host] effect none", s[5].strip());
        // An unknown trigger name makes the client command return 0.
        assertTrue(s[6].contains("client command returned 0"), s[6]);
    }

    @Test
    void shaderLoadsThePostEffectOfItsKeyAndAnUnknownKeyLoadsNone() throws Exception {
        String[] s = steps(HostRun.start(game, """
                /lazy-utilities client shader no_such_shader
                effect
                /lazy-utilities client shader radial_mask
                frame
                effect"""));

        // An unknown shader key leaves no effect loaded.
        assertEquals("effect\n[host] effect none", s[1].strip());
        // The frame line processed the loaded effect once, shown as "processed 1".
        assertTrue(s[4].contains("effect lazy_utilities:shaders/post/radial_mask.json, processed 1"), s[4]);
    }

    @Test
    void impactFrameSetsTheNoiseUniformsOfItsOwnPass() throws Exception {
        String[] s = steps(HostRun.start(game, "/lazy-utilities client trigger impact_frame\ntick 1\neffect"));

        assertTrue(s[2].contains("effect lazy_utilities:shaders/post/impact_frame.json"), s[2]);
        // The impact_frame chain's own noise_overlay pass shows the same Time 1.0 and Intensity
        // 0.475 after one tick as the noise_overlay effect does.
        assertTrue(s[2].contains("pass lazy_utilities:noise_overlay minecraft:main -> swap: [InSize=[1.0, 1.0], OutSize=[1.0, 1.0], Time=[1.0], Intensity=[0.475]"), s[2]);
    }

    /** The mod's program JSON with FocalUV defaulting to 0,0. */
    private static String focalAtZero(String file) throws java.io.IOException {
        // Swaps [0.5, 0.45] for [0.0, 0.0] by plain text replace, so the mod's program file must
        // contain that exact spelling.
        return new String(ScreenShadersTest.class.getResourceAsStream("/" + file).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).replace("[0.5, 0.45]", "[0.0, 0.0]");
    }

    @Test
    void radialEffectsToggleTickTheirUniformsRenderAndAnExpiringTimerLeavesThemAlone() throws Exception {
        // a resource pack whose radial programs default FocalUV to 0,0: the effects' ticks write 0.5,0.45
        String dir = "assets/lazy_utilities/shaders/program/radial_fast_blur/";
        // The archive goes into the global resourcepacks folder, whose packs GlobalPacksTest
        // expects to be always enabled on top, so these three program files take the place of the
        // mod's own.
        GlobalPacksTest.zip(game, "lazy_utilities/global/resourcepacks/focal.zip", "pack.mcmeta", "{\"pack\":{\"pack_format\":15,\"description\":\"focal\"}}",
                dir + "radial_blur.json", focalAtZero(dir + "radial_blur.json"), dir + "radial_mask.json", focalAtZero(dir + "radial_mask.json"),
                dir + "posterize_combine.json", focalAtZero(dir + "posterize_combine.json"));
        // Input lines map to s by index: the second radial_fast_blur trigger (s[4]) toggles it
        // off, radial_mask (s[7]) replaces noise_overlay, whose 20-tick timer then runs out during
        // tick 20 while radial_mask stays loaded (s[10]), a second radial_mask trigger (s[11])
        // toggles it off, and radial_blur (s[13]) is checked before and after its first tick.
        String[] s = steps(HostRun.start(game, """
                /lazy-utilities client trigger radial_fast_blur
                tick 1
                frame
                effect
                /lazy-utilities client trigger radial_fast_blur
                effect
                /lazy-utilities client trigger noise_overlay
                /lazy-utilities client trigger radial_mask
                tick 20
                frame
                effect
                /lazy-utilities client trigger radial_mask
                effect
                /lazy-utilities client trigger radial_blur
                effect
                tick 1
                frame
                effect"""));

        assertTrue(s[3].contains("effect lazy_utilities:shaders/post/radial_fast_blur.json, processed 1"), s[3]);   // the frame's alone
        // FocalUV reads 0.5, 0.45 in all three passes although the pack defaults it to 0, 0, so
        // the tick wrote it into each pass; the passes chain main to swap, swap to swap2 and swap2
        // back to swap.
        for (String pass : new String[]{"radial_blur minecraft:main -> swap: [InSize=[1.0, 1.0], OutSize=[1.0, 1.0], Strength=[0.12], Samples=[12], FocalUV=[0.5, 0.45]]",
                "radial_mask swap -> swap2: [InSize=[1.0, 1.0], OutSize=[1.0, 1.0], Radius=[0.5], Feather=[0.12], AmbientBoost=[0.04], FocalUV=[0.5, 0.45]]",
                "posterize_combine swap2 -> swap: [InSize=[1.0, 1.0], OutSize=[1.0, 1.0], GlowIntensity=[0.04], GhostStrength=[0.9], FocalUV=[0.5, 0.45]]"}) {
            assertTrue(s[3].contains("pass lazy_utilities:radial_fast_blur/" + pass), pass);
        }
        assertTrue(s[5].contains("effect none"), s[5]);
        assertTrue(s[10].contains("effect lazy_utilities:shaders/post/radial_mask.json, processed 1"), s[10]);
        assertTrue(s[10].contains("radial_mask minecraft:main -> swap: [InSize=[1.0, 1.0], OutSize=[1.0, 1.0], Radius=[0.5], Feather=[0.12], AmbientBoost=[0.04], FocalUV=[0.5, 0.45]]"), s[10]);
        assertTrue(s[12].contains("effect none"), s[12]);
        assertTrue(s[14].contains("Samples=[12], FocalUV=[0.0, 0.0]]"), s[14]);   // the pack's default, before a tick
        assertTrue(s[17].contains("effect lazy_utilities:shaders/post/radial_blur.json, processed 1"), s[17]);
        // After one tick FocalUV has been overwritten with 0.5, 0.45.
        assertTrue(s[17].contains("Samples=[12], FocalUV=[0.5, 0.45]]"), s[17]);
    }

    /** An effect another one replaced (the game renderer closed its chain) is not processed again, and its trigger starts it anew. */
    @Test
    void aReplacedEffectIsNotProcessedAndItsTriggerStartsItAgain() throws Exception {
        // noise_overlay is replaced by impact_frame, then each radial trigger replaces the effect
        // before it; radial_blur is triggered a second time after being replaced, and s[8] shows
        // that this loads it again instead of toggling it off, as s[10] and s[12] do for
        // radial_fast_blur and radial_mask.
        HostRun run = HostRun.start(game, """
                /lazy-utilities client trigger noise_overlay
                /lazy-utilities client trigger impact_frame
                frame
                effect
                /lazy-utilities client trigger radial_blur
                /lazy-utilities client trigger radial_fast_blur
                /lazy-utilities client trigger radial_mask
                /lazy-utilities client trigger radial_blur
                effect
                /lazy-utilities client trigger radial_fast_blur
                effect
                /lazy-utilities client trigger radial_mask
                effect""");
        String[] s = steps(run);

        assertTrue(s[3].contains("effect lazy_utilities:shaders/post/impact_frame.json, processed 1"), s[3]);
        // noiseChain is read as a static field through this run's loader; timesProcessed 0 shows
        // the frame processed only impact_frame and not the replaced noise chain.
        Object noise = run.get("con.sleys.lazyutilities.client.shadering.NoiseOverlay", "noiseChain");
        assertEquals(0, noise.getClass().getField("timesProcessed").getInt(noise));
        assertTrue(s[8].contains("effect lazy_utilities:shaders/post/radial_blur.json,"), s[8]);
        assertTrue(s[10].contains("effect lazy_utilities:shaders/post/radial_fast_blur.json,"), s[10]);
        assertTrue(s[12].contains("effect lazy_utilities:shaders/post/radial_mask.json,"), s[12]);
    }
}
