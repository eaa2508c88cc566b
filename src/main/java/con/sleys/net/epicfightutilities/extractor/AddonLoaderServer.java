/*
 * Server variant: the base class still scans, renames jars and registers IDs, but the resulting
 * lists are ignored here.
 */
package con.sleys.net.epicfightutilities.extractor;

import java.util.List;

public class AddonLoaderServer extends AddonLoaderBase {

    @Override
    protected void onProcessComplete(List<String> knownAddons,
                                     List<String> detectedAddons,
                                     List<String> invalidAddons,
                                     List<String> disabledAddons) {
        // No-op: No hay UI en servidor.
    }
}
