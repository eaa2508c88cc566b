/*
 * Client implementation that turns the scan results into a readable report and writes it into this
 * mod's description by reflection on the Forge mod info. It also publishes a four-line summary,
 * both in the static Addons_Loader list and as one joined string in
 * EpicFightUtilitiesVariables.Addons_Loader.
 */
package con.sleys.net.epicfightutilities.extractor;

import con.sleys.net.epicfightutilities.EpicFightUtilitiesMod;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class AddonLoaderClient extends AddonLoaderBase {

    /**
     * Cleared and refilled on every onProcessComplete call, so afterwards it holds exactly four
     * entries.
     */
    public static final List<String> Addons_Loader = new ArrayList<>();

    @Override
    protected void onProcessComplete(List<String> knownAddons,
                                     List<String> detectedAddons,
                                     List<String> invalidAddons,
                                     List<String> disabledAddons) {
        StringBuilder descriptionBuilder = new StringBuilder();
        descriptionBuilder.append("Epic Fight - Utilities, has the ability to read and use some files containing animations designed for Epic Fight regardless of the version, its current condition is:\n\n");

        // Each section is added only when its list is non-empty and ends with a blank line; the
        // final trim removes that blank line after the last section.
        if (!knownAddons.isEmpty()) {
            descriptionBuilder.append("Known Addons:\n");
            for (String addon : knownAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!detectedAddons.isEmpty()) {
            descriptionBuilder.append("Detected Addons:\n");
            for (String addon : detectedAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!invalidAddons.isEmpty()) {
            descriptionBuilder.append("Invalid Addons:\n");
            for (String addon : invalidAddons) {
                descriptionBuilder.append("- ").append(addon).append(": Invalid structure or missing modId\n");
            }
            descriptionBuilder.append("\n");
        }

        if (!disabledAddons.isEmpty()) {
            descriptionBuilder.append("Disabled Addons:\n");
            for (String addon : disabledAddons) {
                descriptionBuilder.append("- ").append(addon).append("\n");
            }
            descriptionBuilder.append("\n");
        }

        // Fallback text used when all four lists are empty, so the description is never just the
        // header.
        if (knownAddons.isEmpty() && detectedAddons.isEmpty() && invalidAddons.isEmpty() && disabledAddons.isEmpty()) {
            descriptionBuilder.append("No addons have been detected.");
        }

        updateModDescription(descriptionBuilder.toString().trim());

        // Unlike the description, all four categories are recorded even when empty, e.g. "Invalid
        // Addons: []".
        Addons_Loader.clear();
        Addons_Loader.add("Known Addons: " + knownAddons.toString());
        Addons_Loader.add("Detected Addons: " + detectedAddons.toString());
        Addons_Loader.add("Invalid Addons: " + invalidAddons.toString());
        Addons_Loader.add("Disabled Addons: " + disabledAddons.toString());

        EpicFightUtilitiesMod.LOGGER.info("[Epic Fight - Utilities / Reader] Lista de Addons Actualizadas a: " + Addons_Loader);

        StringBuilder loaderString = new StringBuilder();
        for (String entry : Addons_Loader) {
            loaderString.append(entry).append("\n");
        }
        // Entries are joined with newlines and trimmed, so no newline follows the last entry.
        EpicFightUtilitiesVariables.Addons_Loader = loaderString.toString().trim();
    }

    /**
     * Looks up the container with ID epic_fight_utilities and overwrites the description field of
     * its mod info. A missing container (Optional.get throws), a missing field or an access
     * failure is caught, prints a stack trace and leaves the description unchanged.
     */
    private void updateModDescription(String newDescription) {
        try {
            ModList modList = ModList.get();
            IModInfo modInfo = modList.getModContainerById("epic_fight_utilities").get().getModInfo();

            // getDeclaredField only finds fields declared by the runtime class itself, not by its
            // superclasses.
            Field descriptionField = modInfo.getClass().getDeclaredField("description");
            descriptionField.setAccessible(true);
            descriptionField.set(modInfo, newDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
