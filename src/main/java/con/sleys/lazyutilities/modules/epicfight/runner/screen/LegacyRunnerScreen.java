/*
 * Shows every requested source-to-target pair by display name. Once
 * LegacyRunnerScreenHandler.nextScreen is set, it also shows a check or cross per row for whether
 * the target id appears in LegacyRunnerClient.Addons_Loader_Raw. The missing-target flag is
 * computed once in the constructor, while getStatus is raised only in the widget setup when
 * nextScreen is already true. Until then a reloading banner shows and there is no Continue button.
 * Continue saves through RequestRecordStorage and then runs the caller's onClose callback.
 */
package con.sleys.lazyutilities.modules.epicfight.runner.screen;

import con.sleys.lazyutilities.modules.epicfight.runner.reader.LegacyRunnerClient;
import con.sleys.lazyutilities.modules.epicfight.runner.register.RequestRecordStorage;
import con.sleys.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public class LegacyRunnerScreen extends Screen {
    private final Runnable onClose;
    /**
     * Fixed at construction, so targets that appear later do not change the warning while this
     * screen instance lives.
     */
    private final boolean isMissingTargetIds;
    /**
     * Stays false until the widget setup sees nextScreen. It gates the red warning, the State
     * header and the per-row glyphs.
     */
    private boolean getStatus;

    public LegacyRunnerScreen(Runnable onClose) {
        super(Component.m_237113_("Epic Fight Utilities"));
        this.onClose = onClose;
        // Verificar si faltan IDs objetivo
        this.isMissingTargetIds = checkMissingTargets();
    }

    @Override
    protected void m_7856_() {
        // The button row is placed 30 below f_96544_, not at its half as in rendering, so it sits
        // well below the listed rows.
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ - 30;

        // El boton guarda las peticiones y cierra la pantalla
        if(LegacyRunnerScreenHandler.nextScreen){

            // If this setup runs before nextScreen is set, no button is added and the reloading
            // banner remains until the setup runs again.
            getStatus = true;

            // The button is 100 wide and placed 50 left of centerX, so it is centred.
            this.m_142416_(Button.m_253074_(Component.m_237113_("Continue"), button -> {
                // Saving comes first, so the requests are stored before the callback replaces this
                // screen.
                RequestRecordStorage.saveRequests();
                onClose.run();
            })
            .m_252794_(centerX - 50, centerY)
            .m_253046_(100, 20)
            .m_253136_());
        }

    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float delta) {
        this.m_280273_(graphics);
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        graphics.m_280137_(this.f_96547_,
                "LZM: Epic Fight",
                centerX, centerY - 110,
                0xFFFFFF);

        graphics.m_280137_(this.f_96547_,
                "Requests have been detected, print effects:",
                centerX, centerY - 90,
                0xAAAAAA);


        // Shared vertical offset for both the warning and the reloading banner, so they occupy the
        // same line.
        int warningOffset = -70;
        // Before status is known only the reloading banner shows. Afterwards the red warning shows
        // only if some target was missing at construction.
        if(getStatus){
            if (isMissingTargetIds) {
                graphics.m_280137_(this.f_96547_,
                        "\u26A0 Some Files Missing! Please Install them. \u26A0",
                        centerX, centerY + warningOffset,
                        0xFF0000);
            }
        } else {
            graphics.m_280137_(this.f_96547_,
                    "\uD83D\uDD03 Reloading! \uD83D\uDD03",
                    centerX, centerY + warningOffset,
                    0x0000FF);
        }
        // Rebuilt every frame from the raw loader list, so each row's contains check is a set
        // lookup.
        Set<String> installedAddons = new HashSet<>(LegacyRunnerClient.Addons_Loader_Raw);

        // A fresh copy each frame. HashMap iteration order decides the row order, not insertion
        // order.
        Map<String, String> requestedMods = RequestRecordsManager.getRequestedMods();
        int startY = centerY - 30;

        graphics.m_280488_(this.f_96547_, "Source", centerX - 180, startY, 0xFFFF00);
        graphics.m_280488_(this.f_96547_, "Target", centerX - 20, startY, 0xFFFF00);
        if(getStatus){
            graphics.m_280488_(this.f_96547_, "State", centerX + 160, startY, 0xFFFF00);
        }
        // Rows start 20 below the header and step by 15, e.g. the third row is drawn at startY +
        // 50.
        int yOffset = 20;

        for (Map.Entry<String, String> request : requestedMods.entrySet()) {
            String sourceModId = request.getKey();
            String targetModId = request.getValue();
            String sourceName = RequestRecordsManager.getRequestComment(sourceModId);
            String targetName = RequestRecordsManager.getRequestComment(targetModId);

            // Only the target id is checked against installed addons; the source id is never
            // checked.
            boolean isValid = installedAddons.contains(targetModId);

            String stateText;
            int stateColor;
            if (!isValid) {
                stateText = "\u274C";
                stateColor = 0xFF0000;
            } else {
                stateText = "\u2705";
                stateColor = 0x00FF00;
            }
            graphics.m_280488_(this.f_96547_, sourceName, centerX - 180, startY + yOffset, 0xFFFFFF);
            graphics.m_280488_(this.f_96547_, targetName, centerX - 20, startY + yOffset, 0xFFFFFF);
            // The glyph goes at +170 while the State header sits at +160, so the glyph lands under
            // the header text.
            if(getStatus) graphics.m_280488_(this.f_96547_, stateText, centerX + 170, startY + yOffset, stateColor);
            yOffset += 15;
        }

        super.m_88315_(graphics, mouseX, mouseY, delta);
    }

    /**
     * Returns true at the first target id absent from the installed set. With no requests the loop
     * never runs and it returns false.
     */
    public static boolean checkMissingTargets() {
        Set<String> installedAddons = new HashSet<>(LegacyRunnerClient.Addons_Loader_Raw);
        Map<String, String> requestedMods = RequestRecordsManager.getRequestedMods();

        for (String targetModId : requestedMods.values()) {
            if (!installedAddons.contains(targetModId)) {
                return true;
            }
        }
        return false;
    }
}
