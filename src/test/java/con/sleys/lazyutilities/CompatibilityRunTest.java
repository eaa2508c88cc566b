/*
 * Checks the two camera flags the mod sets at startup for each set of loaded mods, by starting a
 * run with an empty script and reading the flags from the camera controller class.
 */
package con.sleys.lazyutilities;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CompatibilityRunTest {
    private static final String CAMERA = "con.sleys.lazyutilities.forgeevent.CameraControllerEvent";

    @TempDir
    Path game;

    private void assertCamera(boolean delegate, boolean shoulderSurfing, String... settings) throws Exception {
        // The empty script only starts the run; settings become extra launch arguments, such as
        // the mod list after --mods.
        HostRun run = HostRun.start(game, "", settings);
        assertEquals(delegate, run.get(CAMERA, "DelegateCameraControl"));
        assertEquals(shoulderSurfing, run.get(CAMERA, "ShoulderSurfing"));
    }

    @Test
    void cameraControlFollowsTheLoadedCameraMods() throws Exception {
        assertCamera(true, true, "--mods", "shouldersurfing");
        assertCamera(true, false, "--mods", "nimble");
        // With no mods passed, both flags are false.
        assertCamera(false, false);
    }
}
