package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import con.sleys.lazyutilities.forgeevent.CameraControllerEvent.CameraInterpolation;

/**
 * The example addon's aim and cinematic shots are held (DIRECT in, a hold far longer than any run), so their results
 * depend on no timing; its glance shot is looked at one phase at a time, that phase lasting far longer than any run.
 */
class CameraTransitionTest {
    private static final String BACK = "[host] camera (0.0, 65.62, -4.0) yaw 0.0 pitch 0.0 (THIRD_PERSON_BACK)";
    private static final String CINEMATIC = "[host] camera (0.0, 66.62, -6.0) yaw -30.0 pitch 0.0 (THIRD_PERSON_BACK)";

    @TempDir
    Path game;

    @Test
    void anAddonShotMovesTheThirdPersonCameraUntilItEnds() throws Exception {
        // s[i] holds the output of input line i, counted from 0. So s[1], s[3] and s[5] are the
        // three frames.
        String[] s = ScreenShadersTest.steps(HostRun.start(game, """
                /lazy_utilities_example camera aim
                frame
                perspective third_person_back
                frame
                /lazy_utilities_example camera release
                frame"""));

        // In first person the aim shot leaves the camera at the player's eye with no offset.
        assertTrue(s[1].contains("[host] camera (0.0, 65.62, 0.0) yaw 0.0 pitch 0.0 (FIRST_PERSON)"), s[1]);
        // Once the perspective is third person back, the aim shot's offset and yaw of 15 are
        // applied.
        assertTrue(s[3].contains("[host] camera (-0.75, 65.87, -2.5) yaw 15.0 pitch 0.0 (THIRD_PERSON_BACK)"), s[3]);
        // After the release, the camera is back at the plain third-person position, 4 blocks
        // behind.
        assertTrue(s[5].contains(BACK), s[5]);
    }

    /** Shoulder Surfing's shoulder view switched off: its plain third person back takes a relative shot, applied once. */
    @Test
    void shoulderSurfingsPlainThirdPersonTakesRelativeShots() throws Exception {
        String[] s = ScreenShadersTest.steps(HostRun.start(game, "perspective third_person_back\nperspective shoulder off\n/lazy_utilities_example camera aim\nframe",
                "--mods", "shouldersurfing"));
        // The value checked is the same aim position as in plain third person back, not a doubled
        // offset.
        assertTrue(s[3].contains("[host] camera (-0.75, 65.87, -2.5) yaw 15.0 pitch 0.0 (THIRD_PERSON_BACK)"), s[3]);
    }

    @Test
    void easingsRunFromStartToTarget() {
        // DIRECT is already at the target at the start.
        assertEquals(1.0, CameraInterpolation.DIRECT.apply(0.0));
        for (CameraInterpolation easing : new CameraInterpolation[]{CameraInterpolation.LINEAR, CameraInterpolation.EASE_IN,
                CameraInterpolation.EASE_OUT, CameraInterpolation.EASE_IN_OUT}) {
            assertEquals(0.0, easing.apply(0.0), 1e-9, easing.name());
            assertEquals(1.0, easing.apply(1.0), 1e-9, easing.name());
        }
        // The expected values are those of t² and 1 − (1 − t)², for example 0.5² = 0.25 and 1 −
        // 0.5² = 0.75.
        assertEquals(0.25, CameraInterpolation.EASE_IN.apply(0.5), 1e-9);
        assertEquals(0.75, CameraInterpolation.EASE_OUT.apply(0.5), 1e-9);
        // 2 × 0.25² = 0.125, and the curve is symmetric, so 0.75 gives 1 − 0.125.
        assertEquals(0.125, CameraInterpolation.EASE_IN_OUT.apply(0.25), 1e-9);
        assertEquals(0.875, CameraInterpolation.EASE_IN_OUT.apply(0.75), 1e-9);
    }

    /**
     * Another camera mod holds the camera: only absolute shots start. Shoulder Surfing's shoulder view is also third
     * person back; the shot is applied once.
     */
    @Test
    void delegatedCameraTakesOnlyAbsoluteShots() throws Exception {
        for (String mod : new String[]{"nimble", "shouldersurfing"}) {
            HostRun run = HostRun.start(game, """
                    perspective third_person_back
                    /lazy_utilities_example camera aim
                    frame
                    /lazy_utilities_example camera cinematic
                    frame""", "--mods", mod);
            String[] s = ScreenShadersTest.steps(run);

            // With another mod holding the camera, the relative aim shot starts nothing, so the
            // plain back view stays.
            assertTrue(s[2].contains(BACK), mod + s[2]);
            assertTrue(s[4].contains(CINEMATIC), mod + s[4]);
            // Only the cinematic shot is held in the map, because the aim shot never started.
            assertEquals(1, ((java.util.Map<?, ?>) run.get("con.sleys.lazyutilities.forgeevent.CameraControllerEvent", "activeTransitions")).size());
        }
    }

    /** The example's timed shot, one phase at a time: the phase looked at lasts a minute, the ones before it 1 ms. */
    @Test
    void aTimedShotEasesInHoldsEasesOutAndEndsByItself() throws Exception {
        HostRun run = HostRun.start(game, """
                perspective third_person_back
                /lazy_utilities_example camera glance 60000 1 1
                wait 100
                frame
                /lazy_utilities_example camera glance 1 60000 1
                wait 10
                frame
                /lazy_utilities_example camera glance 1 1 60000
                wait 100
                frame
                /lazy_utilities_example camera glance 1 1 1
                wait 10
                frame""");
        String[] s = ScreenShadersTest.steps(run);

        // The glance yaws parsed from the ease-in frame (s[3]) and the ease-out frame (s[9]).
        float in = yaw(s[3]), out = yaw(s[9]);
        assertTrue(in < 0.0F && in > -20.0F, s[3]);                          // eased toward -20
        assertTrue(s[6].contains("[host] camera (-1.0, 66.12, -5.0) yaw -20.0 pitch 0.0"), s[6]);
        assertTrue(out < 0.0F && out > -20.0F, s[9]);                        // eased back
        assertTrue(s[12].contains(BACK), s[12]);
        // All three phases of the last glance last 1 ms, so after the 10 ms wait its entry has
        // been removed.
        assertTrue(((java.util.Map<?, ?>) run.get("con.sleys.lazyutilities.forgeevent.CameraControllerEvent", "activeTransitions")).isEmpty());
    }

    private static float yaw(String step) {
        // Adding 5 skips the text " yaw ", and the value ends where " pitch " begins.
        return Float.parseFloat(step.substring(step.indexOf(" yaw ") + 5, step.indexOf(" pitch ")));
    }
}
