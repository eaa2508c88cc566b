/*
 * Shows the asset requests from AssetRequestManager as a Source/Target table. Once
 * FirstInstanceHandlerEFU.LocalCommunicator.nextScreen is set when m_7856_ runs, it also adds a
 * state column, warnings and a Continue button that saves the requests and hands control back
 * through onClose. While nextScreen is false, only a reloading or failure line is drawn above the
 * table. When a bad file or a final-process failure is flagged, a second button resets the shared
 * flags in FirstInstanceHandlerEFU and EpicFightUtilitiesVariables, opens a fresh copy of this
 * screen, may delete generated folders and reruns the loader flow.
 */
package con.sleys.net.lazyutilities.screens;

import con.sleys.net.epicfightutilities.commands.EpicFightUtilitiesClientCommands;
import con.sleys.net.epicfightutilities.flowcontrol.AddonLoaderFlowClient;
import con.sleys.net.epicfightutilities.network.AssetRequestManager;
import con.sleys.net.epicfightutilities.network.AssetRequestStorager;
import con.sleys.net.epicfightutilities.network.EpicFightUtilitiesVariables;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;
import con.sleys.net.lazyutilities.handlers.FirstInstanceHandlerEFU;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class FirstLoaderScreenEFU extends Screen {
    private final Runnable onClose;
    /**
     * True unless options.txt lists the Lazy Utilities pack; it is fixed when the screen is
     * constructed and is not re-read while it stays open.
     */
    private final boolean isResourcePackMissing;
    /**
     * Fixed at construction, unlike the per-row check in m_88315_, which reads Addons_Loader_Raw
     * again every frame, so this warning only changes when a new instance is built.
     */
    private final boolean isMissingTargetIds;

    /**
     * Set to true only in m_7856_ when nextScreen is on; it switches m_88315_ between the status
     * view (warnings and State column) and the single reloading or failure line.
     */
    private boolean getStatus;

    public FirstLoaderScreenEFU(Runnable onClose) {
        super(Component.m_237113_("Epic Fight Utilities"));
        this.onClose = onClose;
        this.isResourcePackMissing = checkResourcePack();
        this.isMissingTargetIds = checkMissingTargets();
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        // Unlike m_88315_, which halves f_96544_, this anchor is f_96544_ minus 30, so the buttons
        // use a different vertical reference from the centered text.
        int centerY = this.f_96544_ - 30;

        if(FirstInstanceHandlerEFU.LocalCommunicator.nextScreen) {
            getStatus = true;
            this.m_142416_(Button.m_253074_(Component.m_237113_("Continue"), button -> {
                // Requests are saved before onClose runs, so the store is written even if onClose
                // replaces this screen.
                AssetRequestStorager.saveRequests();
                onClose.run();
            }).m_252794_(centerX - 50, centerY).m_253046_(100, 20).m_253136_());

            // The retry button is created only if one of these two failure flags is already set
            // when m_7856_ runs.
            if (EpicFightUtilitiesVariables.BadFileDetected || EpicFightUtilitiesVariables.FinalProcessFail) {
                this.m_142416_(
                        Button.m_253074_(
                                        Component.m_237113_("\ud83d\udd04"),
                                        button -> {
                                            // Clearing nextScreen and the other flags puts the
                                            // first-instance flow back at its start, so the fresh
                                            // screen shows the reloading line; FinalProcessFail is
                                            // not cleared, so the deletion check below still sees
                                            // the failure that led to the retry.
                                            FirstInstanceHandlerEFU.LocalCommunicator.nextScreen = false;
                                            EpicFightUtilitiesVariables.BadFileDetected = false;
                                            EpicFightUtilitiesVariables.BadFileDetectedDeleted = 0;
                                            FirstInstanceHandlerEFU.LocalCommunicator.configScreenShown = false;
                                            FirstInstanceHandlerEFU.LocalCommunicator.waitingForDelay = false;
                                            EpicFightUtilitiesVariables.FinalProcess = false;
                                            // The new instance reuses the same onClose callback
                                            // and recomputes isResourcePackMissing and
                                            // isMissingTargetIds in its constructor.
                                            Minecraft.m_91087_().m_91152_(new FirstLoaderScreenEFU(this.onClose));

                                            // Aqui entra cuando hubo cacho
                                            if(EpicFightUtilitiesVariables.FinalProcessFail) {
                                                // Paths resolve against the process working
                                                // directory; the .epicfight folder is always removed
                                                // on failure, and the second folder removed depends
                                                // on whether the config says the resource pack is
                                                // replaced.
                                                EpicFightUtilitiesClientCommands.deleteDirectoryTwo(Paths.get("mods/Lazy Utilities/.epicfight"));
                                                if (LazyUtilitiesConfigFile.isReplaceResourcepack()) {
                                                    EpicFightUtilitiesClientCommands.deleteDirectoryTwo(Paths.get("lazy_resourcepacks/assets"));
                                                } else {
                                                    EpicFightUtilitiesClientCommands.deleteDirectoryTwo(Paths.get("resourcepacks/Lazy Utilities"));
                                                }
                                            }

                                            // FinalProcess was set to false above, so the trigger
                                            // below only runs if executeRerunInstance sets it
                                            // again.
                                            AddonLoaderFlowClient.ReRun.executeRerunInstance();
                                            if(EpicFightUtilitiesVariables.FinalProcess) {
                                                FirstInstanceHandlerEFU.RerunTrigger.triggerFirstInstanceFlow();
                                            }
                                        })
                                .m_252794_(centerX - 80, centerY)
                                .m_253046_(20, 20)
                                .m_253136_()
                );
            }
        }
    }


    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);

        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Vertical positions are offsets from the halved f_96544_: title at -110, subtitle at -90,
        // warnings from -70 and the table header at -30.
        graphics.m_280137_(this.f_96547_, "Epic Fight Utilities", centerX, centerY - 110, 0xFFFFFF);
        graphics.m_280137_(this.f_96547_, "Requests have been detected, print status:", centerX, centerY - 90, 0xAAAAAA);

        // Each warning shown adds 20 to this, so warnings stack; with a failure and missing
        // targets both present they land at -70 and -50, and the invalid-file line at -30.
        int warningOffset = -70;

        if(getStatus) {
            if (EpicFightUtilitiesVariables.FinalProcessFail) {
                graphics.m_280137_(this.f_96547_, "\u26a0 An error occurred while executing the mod! \u26a0", centerX, centerY + warningOffset, 0xFF0000);
                warningOffset += 20;
            }

            if (isMissingTargetIds) {
                graphics.m_280137_(this.f_96547_, "\u26a0 Some Files Missing! Please Install them. \u26a0", centerX, centerY + warningOffset, 0xFF0000);
                warningOffset += 20;
            }

            // Both conditions are needed, so a flagged bad file with zero deletions shows neither
            // the deleted count nor the reboot line.
            if (EpicFightUtilitiesVariables.BadFileDetected && EpicFightUtilitiesVariables.BadFileDetectedDeleted > 0) {
                String deletedText = "Deleted: " + EpicFightUtilitiesVariables.BadFileDetectedDeleted + " corrupt file(s)";
                // The count is drawn at a fixed corner position, independent of the centered
                // layout.
                graphics.m_280488_(this.f_96547_, deletedText, 10, 10, 0xFFFF00);

                graphics.m_280137_(this.f_96547_, "\u26a0 Invalid files detected, please reboot the system \u26a0", centerX, centerY + warningOffset, 0xFFFF00);
            }
        } else {
            if (EpicFightUtilitiesVariables.FinalProcessFail) {
                graphics.m_280137_(this.f_96547_, "\u26a0 Fail to execute Resource Indexer! \u26a0", centerX, centerY + warningOffset, 0xFF0000);
            } else {
                graphics.m_280137_(this.f_96547_, "\ud83d\udd03 Reloading! \ud83d\udd03", centerX, centerY + warningOffset, 0x0000FF);
            }
        }

        // Rebuilt every frame from Addons_Loader_Raw, so each row's state follows the current
        // installed list; the HashSet keeps each contains check constant-time.
        Set<String> installedAddons = new HashSet<>(EpicFightUtilitiesVariables.Addons_Loader_Raw);
        Map<String, String> requestedMods = AssetRequestManager.getRequestedMods();
        int startY = centerY - 30;

        graphics.m_280488_(this.f_96547_, "Source", centerX - 180, startY, 0xFFFF00);
        graphics.m_280488_(this.f_96547_, "Target", centerX - 20, startY, 0xFFFF00);

        if(getStatus) {
            graphics.m_280488_(this.f_96547_, "State", centerX + 160, startY, 0xFFFF00);
        }

        int yOffset = 20;

        // Rows follow the map's iteration order; the first sits at startY + 20 and each later one
        // 15 lower, so the third row is drawn at centerY - 30 + 50 = centerY + 20.
        for (Map.Entry<String, String> request : requestedMods.entrySet()) {
            String sourceModId = request.getKey();
            String targetModId = request.getValue();

            // Display names come from getRequestComment for both ids; the raw ids are used only
            // for the installed check.
            String sourceName = AssetRequestManager.getRequestComment(sourceModId);
            String targetName = AssetRequestManager.getRequestComment(targetModId);

            boolean isValid = installedAddons.contains(targetModId);

            String stateText;
            int stateColor;

            // Precedence is per row: an uninstalled target shows red whatever the global flags
            // are, then a final-process failure shows red, then a bad file shows orange, otherwise
            // green.
            if (!isValid) {
                stateText = "\u274c";
                stateColor = 0xFF0000;
            } else if (EpicFightUtilitiesVariables.FinalProcessFail) {
                stateText = "\ud83d\uded1";
                stateColor = 0xFF0000;
            } else if (EpicFightUtilitiesVariables.BadFileDetected) {
                stateText = "\u26a0";
                stateColor = 0xFFA500;
            } else {
                stateText = "\u2705";
                stateColor = 0x00FF00;
            }

            graphics.m_280488_(this.f_96547_, sourceName, centerX - 180, startY + yOffset, 0xFFFFFF);
            graphics.m_280488_(this.f_96547_, targetName, centerX - 20, startY + yOffset, 0xFFFFFF);

            if(getStatus) {
                // The state glyph sits 10 to the right of its column header at centerX + 160.
                graphics.m_280488_(this.f_96547_, stateText, centerX + 170, startY + yOffset, stateColor);
            }

            yOffset += 15;
        }

        // Called after the custom text, so anything the superclass draws goes on top of it.
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * Returns true unless options.txt under mc.f_91069_ has a line that starts with resourcePacks
     * and contains the quoted file/Lazy Utilities entry; a missing file, a read error or no
     * matching line all give true.
     */
    public static boolean checkResourcePack() {
        Minecraft mc = Minecraft.m_91087_();
        File optionsFile = new File(mc.f_91069_, "options.txt");

        if (optionsFile.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(optionsFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("resourcePacks") && line.contains("\"file/Lazy Utilities\"")) {
                        return false;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Returns true as soon as one requested target id is absent from Addons_Loader_Raw; source ids
     * are not checked, and an empty request map gives false.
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
}
