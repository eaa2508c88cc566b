// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (host class): the main camera and the active
// post effect (loaded from its JSON; a failed load keeps the old chain, inactive), and the host's frame: camera set
// up from the player and Forge's ComputeCameraAngles applied, the world stages posted as RenderLevelStageEvent, the
// active post effect processed, then the HUD overlays (RenderGuiOverlayEvent Pre/Post) and the open screen drawn into
// a fresh GuiGraphics kept as lastFrame.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GameRenderer
{
    private static final Logger LOGGER = LogManager.getLogger();

    /** HUD overlays drawn each frame, in order; Forge posts the overlay events once for each. */
    public static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>(List.of(
            new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "hotbar")),
            new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "crosshair")),
            new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "player_health")),
            new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "food_level")),
            new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "experience_bar")),
            new NamedGuiOverlay(ResourceLocation.fromNamespaceAndPath("minecraft", "chat_panel"))));

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private PostChain postEffect;
    private boolean effectActive;

    /** Host side: what the last frame's HUD and screen drew. */
    public GuiGraphics lastFrame;

    public GameRenderer(Minecraft minecraft)
    {
        this.minecraft = minecraft;
    }

    /** getMainCamera */
    public Camera m_109153_() { return mainCamera; }

    /** currentEffect */
    public PostChain m_109149_() { return postEffect; }

    public boolean effectActive() { return effectActive; }

    /** loadEffect: closes the old chain; on a failed load the old (closed) chain stays, inactive. */
    public void m_109128_(ResourceLocation location)
    {
        if (postEffect != null) postEffect.close();
        try
        {
            postEffect = new PostChain(location);
            effectActive = true;
        }
        catch (IOException e)
        {
            LOGGER.warn("Failed to load shader: {}", location, e);
            effectActive = false;
        }
    }

    /** shutdownEffect */
    public void m_109086_()
    {
        if (postEffect != null) postEffect.close();
        postEffect = null;
        effectActive = false;
    }

    /** render: one frame. */
    public void m_109093_(float partialTick, long nanoTime, boolean renderLevel)
    {
        minecraft.partialTick = partialTick;
        if (renderLevel && minecraft.f_91073_ != null && minecraft.f_91074_ != null)
        {
            m_109089_(partialTick, nanoTime, new PoseStack());
            if (postEffect != null && effectActive) postEffect.m_110023_(partialTick);
        }

        GuiGraphics graphics = new GuiGraphics(minecraft);
        // Overlays are drawn even with the GUI hidden; the game skips the HUD when it is hidden
        // and no screen is open.
        if (minecraft.f_91073_ != null && minecraft.f_91074_ != null)
        {
            for (NamedGuiOverlay overlay : new ArrayList<>(OVERLAYS))
            {
                if (MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(minecraft.m_91268_(), graphics))) continue;
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(minecraft.m_91268_(), graphics));
            }
        }
        // The mouse position goes in as raw window pixels; the game first scales it to GUI
        // coordinates.
        if (minecraft.f_91080_ != null)
            minecraft.f_91080_.m_88315_(graphics, (int) minecraft.f_91067_.xpos, (int) minecraft.f_91067_.ypos, minecraft.m_91297_());
        graphics.m_280262_();
        lastFrame = graphics;
    }

    /** renderLevel: camera setup and angles, then the level stages. */
    public void m_109089_(float partialTick, long nanoTime, PoseStack poseStack)
    {
        CameraType type = minecraft.f_91066_.m_92176_();
        mainCamera.m_90575_(minecraft.f_91073_, minecraft.f_91074_, !type.m_90612_(), type.m_90613_(), partialTick);
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(mainCamera, mainCamera.m_90590_(),
                mainCamera.m_90589_(), 0.0F);
        MinecraftForge.EVENT_BUS.post(angles);
        mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        poseStack.m_252781_(new org.joml.Quaternionf().rotationZ((float) Math.toRadians(angles.getRoll())));

        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ORDER)
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, partialTick, mainCamera));
    }
}
