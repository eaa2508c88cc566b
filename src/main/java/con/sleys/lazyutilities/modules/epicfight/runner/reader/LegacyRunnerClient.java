/*
 * Completes a runner pass on the client. It builds a text report with one section per non-empty
 * list and writes it into the displayed description of the lzm_epicfight mod through reflection.
 * It then refills the static Addons_Loader list with one summary line per category.
 */
package con.sleys.lazyutilities.modules.epicfight.runner.reader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

public class LegacyRunnerClient extends LegacyRunnerBase{
    /**
     * Holds four lines, one per category, replaced on each run; each list prints in List.toString
     * form, so an empty one appears as "[]".
     */
    public static final List<String> Addons_Loader = new ArrayList<>();

    @Override
    protected void onProcessComplete(List<String> knownAddons, List<String> detectedAddons, List<String> invalidAddons, List<String> disabledAddons) {
        // Sections for empty lists are left out, and the final trim drops the trailing blank line
        // before the text becomes the description.
        StringBuilder descriptionBuilder = new StringBuilder("Requests for legacy runners...\n" +
                "Current status of files in folder\n\n");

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

        updateModDescription(descriptionBuilder.toString().trim());

        // Clearing first keeps only the latest run's four lines when several requests are
        // processed in a row.
        Addons_Loader.clear();

        Addons_Loader.add("Known Addons: " + knownAddons);
        Addons_Loader.add("Detected Addons: " + detectedAddons);
        Addons_Loader.add("Invalid Addons: " + invalidAddons);
        Addons_Loader.add("Disabled Addons: " + disabledAddons);
        StringBuilder loaderString = new StringBuilder();
        for (String entry : Addons_Loader) {
            loaderString.append(entry).append("\n");
        }

    }

    /**
     * If no container has this id, get() throws; that failure, like a missing or inaccessible
     * description field, is caught and printed, and the description stays unchanged.
     */
    private void updateModDescription(String newDescription) {
        try {
            ModList modList = ModList.get();
            IModInfo modInfo = modList.getModContainerById("lzm_epicfight").get().getModInfo();

            // Sobrescribe por reflexión la descripción mostrada del mod
            Field descriptionField = modInfo.getClass().getDeclaredField("description");
            descriptionField.setAccessible(true);
            descriptionField.set(modInfo, newDescription);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
