/*
 * Shows a status screen for detected asset requests: a table of requested source and target mods
 * with a per-row check mark, warnings for low stability and uninstalled targets, and a Continue
 * button. The constructor fills the cached flags once; m_7856_ sets getStatus and adds the button
 * only when ModEventHandler.LocalCommunicator.nextScreen is true, and until then m_88315_ shows a
 * reloading line and hides the State column. The button saves requests through
 * AssetRequestStorager and then runs the caller's onClose.
 */
package con.sleys.net.main;

import con.sleys.net.epicfightutilities.network.AssetRequestManager;
import con.sleys.net.epicfightutilities.network.AssetRequestStorager;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.fml.ModList;

public class ConfigScreen extends Screen {
    /**
     * Supplied by the caller and run only from the Continue button.
     */
    private final Runnable onClose;
    private boolean isResourcePackMissing;
    private boolean isMissingTargetIds;
    /**
     * Computed once in the constructor from the loaded mod count; 14 is the highest value and 0
     * the lowest.
     */
    private int stabilityLevel;
    /**
     * Stays false until m_7856_ sees nextScreen set, and nothing here resets it.
     */
    private boolean getStatus;

    public ConfigScreen(Runnable onClose) {
        super(Component.m_237113_("Epic Fight Utilities - Config"));
        this.onClose = onClose;
        this.isResourcePackMissing = checkResourcePack();
        this.isMissingTargetIds = checkMissingTargets();
        this.stabilityLevel = calculateStability();
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // The flag is read when m_7856_ runs, so if it turns true later the button and status
        // appear only after another m_7856_ call.
        if(ModEventHandler.LocalCommunicator.nextScreen) {
            getStatus = true;
            this.m_142416_(Button.m_253074_(Component.m_237113_("Continue"), button -> {
                AssetRequestStorager.saveRequests(); // Guarda los assets solicitados
                onClose.run();
            }).m_252794_(centerX - 50, centerY + 90).m_253046_(100, 20).m_253136_());
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        graphics.m_280137_(this.f_96547_, "Epic Fight Utilities", centerX, centerY - 110, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_, "Requests have been detected, print status:", centerX, centerY - 90, 0xAAAAAA);

        int warningOffset = -70;

        if(getStatus) {
            // Recomputed each frame rather than read from stabilityLevel; 4 or less means more
            // than 220 mods are loaded.
            if (calculateStability() <= 4) {
                graphics.m_280137_(this.f_96547_, "⚠ Low stability! ⚠", centerX, centerY + warningOffset, 0xFF0000);
                // Only the stability line pushes the next one down, so with both warnings they sit
                // at -70 and -50 from centerY, while the missing-files line alone takes -70.
                warningOffset += 20;
            }

            if (isMissingTargetIds) {
                graphics.m_280137_(this.f_96547_, "⚠ Some Files Missing! Please Install them. ⚠", centerX, centerY + warningOffset, 0xFF0000);
            }
        } else {
            graphics.m_280137_(this.f_96547_, "🔃 Reloading! 🔃", centerX, centerY + warningOffset, 0x0000FF);
            warningOffset += 20;
        }

        // Both collections are rebuilt on every frame, so the table follows changes to the loaded
        // lists without reopening the screen.
        Set<String> installedAddons = new HashSet<>(EpicFightUtilitiesVariables.Addons_Loader_Raw); // Obtiene los IDs de los addons instalados
        Map<String, String> requestedMods = AssetRequestManager.getRequestedMods(); // Obtiene la lista de solicitudes cargadas

        int startY = centerY - 30;
        graphics.m_280488_(this.f_96547_, "Source", centerX - 180, startY, 0xFFFF00);
        graphics.m_280488_(this.f_96547_, "Target", centerX - 20, startY, 0xFFFF00);

        if(getStatus) { graphics.m_280488_(this.f_96547_, "State", centerX + 160, startY, 0xFFFF00); }

        int yOffset = 20;
        // Rows start 20 pixels under the header and step 15, e.g. the third request is drawn at
        // startY + 50.
        for (Map.Entry<String, String> request : requestedMods.entrySet()) {
            String sourceModId = request.getKey();
            String targetModId = request.getValue();

            // Both columns show what getRequestComment returns for each id, not the id itself.
            String sourceName = AssetRequestManager.getRequestComment(sourceModId);
            String targetName = AssetRequestManager.getRequestComment(targetModId);
            // A row is valid only when its target id is among the installed addon ids; the source
            // id is not checked.
            boolean isValid = installedAddons.contains(targetModId);
            String stateText = isValid ? "✅" : "❌";
            int stateColor = isValid ? 0x00FF00 : 0xFF0000;

            graphics.m_280488_(this.f_96547_, sourceName, centerX - 180, startY + yOffset, 0xFFFFFF);
            graphics.m_280488_(this.f_96547_, targetName, centerX - 20, startY + yOffset, 0xFFFFFF);
            if(getStatus) { graphics.m_280488_(this.f_96547_, stateText, centerX + 170, startY + yOffset, stateColor); }

            yOffset += 15;
        }

        super.m_88315_(graphics, mouseX, mouseY, delta);
    }

    /**
     * Returns true when the pack looks missing: no options.txt under mc.f_91069_, a read error, or
     * no resourcePacks line naming "file/Lazy Utilities" in quotes.
     */
    public static boolean checkResourcePack() {
        Minecraft mc = Minecraft.m_91087_();
        File optionsFile = new File(mc.f_91069_, "options.txt");

        if (!optionsFile.exists()) {
            return true;
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(optionsFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The quotes are part of the match, so an id that merely starts with that name
                // does not count.
                if (line.startsWith("resourcePacks") && line.contains("\"file/Lazy Utilities\"")) {
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }
    /**
     * True at the first requested target that is not installed; an empty request map gives false.
     */
    public static boolean checkMissingTargets() {
        Set<String> installedAddons = new HashSet<>(EpicFightUtilitiesVariables.Addons_Loader_Raw);
        Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();

        for (String targetModId : requestedMods.values()) {
            if (!installedAddons.contains(targetModId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps the loaded mod count to a level from 14 down to 0 through fixed thresholds, e.g. 100
     * mods falls under 120 and gives 10, and 291 or more gives 0. Most steps are 20 mods wide, but
     * 90 to 120 spans 30 and 220 to 230 spans 10.
     */
    private int calculateStability() {
        int totalMods = ModList.get().getMods().size();
        if (totalMods <= 30) {
            return 14; // 100% stable
        } else if (totalMods <= 50) {
            return 13;
        } else if (totalMods <= 70) {
            return 12;
        } else if (totalMods <= 90) {
            return 11;
        } else if (totalMods <= 120) {
            return 10;
        } else if (totalMods <= 140) {
            return 9;
        } else if (totalMods <= 160) {
            return 8;
        } else if (totalMods <= 180) {
            return 7;
        } else if (totalMods <= 200) {
            return 6;
        } else if (totalMods <= 220) {
            return 5;
        } else if (totalMods <= 230) {
            return 4;
        } else if (totalMods <= 250) {
            return 3;
        } else if (totalMods <= 270) {
            return 2;
        } else if (totalMods <= 290) {
            return 1;
        } else {
            return 0; // Inestable total
        }
    }

    /**
     * Draws the cached level at x = f_96543_ - 100 as 14 slots, with filled slots equal to the
     * level and a color per band of levels. Example: level 10 gives ten filled slots, four spaces
     * and light green.
     */
    private void renderStabilityMeter(GuiGraphics graphics) {
        int x = this.f_96543_ - 100;
        int y = 20;

        int color;
        if (stabilityLevel >= 12) {
            color = 0x008000; // Verde oscuro (Muy estable)
        } else if (stabilityLevel >= 10) {
            color = 0x00FF00; // Verde claro
        } else if (stabilityLevel >= 8) {
            color = 0xADFF2F; // Verde amarillento (Pre-amarillo)
        } else if (stabilityLevel >= 6) {
            color = 0xFFFF00; // Amarillo
        } else if (stabilityLevel >= 4) {
            color = 0xFFA500; // Naranja
        } else if (stabilityLevel >= 2) {
            color = 0xFF0000; // Rojo
        } else {
            color = 0x000000; // Negro (Inestable)
        }

        StringBuilder bar = new StringBuilder("[");
        int filled = stabilityLevel;
        int maxBars = 14; // 14 barras totales

        // Llenar la barra según el nivel de estabilidad
        for (int i = 0; i < maxBars; i++) {
            if (i < filled) {
                bar.append("▮"); // Relleno
            } else {
                bar.append(" "); // Vacío
            }
        }
        bar.append("]");

        // Nothing is drawn before getStatus is set, though the bar string is built either way.
        if(getStatus) {
            graphics.m_280488_(this.f_96547_, "Stability", x + 35, y - 10, 0xFFFFFF);
            graphics.m_280488_(this.f_96547_, bar.toString(), x + 30, y, color);

            // Mostrar mensaje especial en nivel negro (0 barras)
            if (filled == 0) {
                graphics.m_280488_(this.f_96547_, "⚠ 💬", x + 40, y + 15, 0xFF0000);
            }
        }
    }
}
