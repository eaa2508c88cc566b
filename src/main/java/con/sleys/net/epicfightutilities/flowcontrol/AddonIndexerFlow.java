/*
 * Keeps one shared, insertion-ordered list of addon ids; adding skips any id already present,
 * using a linear contains check, and readers get a copy, so changing that copy never touches the
 * stored list.
 */
package con.sleys.net.epicfightutilities.flowcontrol;

import java.util.ArrayList;
import java.util.List;

public class AddonIndexerFlow {

    private static final List<String> knownAddons = new ArrayList<>();

    public static List<String> getKnownAddons() {
        return new ArrayList<>(knownAddons);
    }

    public static void addKnownAddon(String addonId) {
        if (!knownAddons.contains(addonId)) {
            knownAddons.add(addonId);
        }
    }

    public static void addKnownAddons(List<String> addons) {
        for (String addon : addons) {
            addKnownAddon(addon);
        }
    }
}
