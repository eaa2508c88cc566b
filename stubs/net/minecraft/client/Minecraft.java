// Stand-in for Minecraft's net.minecraft.client.Minecraft (host class): the client singleton holding the player, level,
// options, font, renderers and the open screen; setScreen posts Forge's screen events and inits the new screen; the
// client's resource pack repository, whose selected packs make its resource manager.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft
{
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_;
    public final Font f_91062_;
    public final MouseHandler f_91067_;
    public final KeyboardHandler f_91068_;
    public final GameRenderer f_91063_;
    public Screen f_91080_;
    /** Host side: the client's resource packs (set by the host once the pack finders are in). */
    public PackRepository resourcePackRepository;
    private ResourceManager resourceManager;

    private final Window window = new Window();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Thread gameThread;
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private int runningTasks;

    /** Host side: time of the last frame in ticks, the partial tick and the frame rate. */
    public float deltaFrameTime = 1.0F;
    public float partialTick = 0.0F;
    public int fps = 60;

    public Minecraft()
    {
        instance = this;
        this.gameThread = Thread.currentThread();
        this.f_91066_ = new Options();
        this.f_91062_ = new Font();
        this.f_91067_ = new MouseHandler(this);
        this.f_91068_ = new KeyboardHandler(this);
        this.f_91063_ = new GameRenderer(this);
    }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    public static Minecraft getInstance() { return instance; }

    /**
     * setScreen: with no level a null screen becomes the title screen; posts ScreenEvent.Opening (cancelable, may
     * replace the screen) and ScreenEvent.Closing for the screen that goes away, then inits the new screen with the
     * gui-scaled window size, or grabs the mouse again when no screen is left.
     */
    public void m_91152_(Screen screen)
    {
        // Unlike the game, a null screen with a dying player does not open the death screen here.
        if (screen == null && this.f_91073_ == null)
            screen = new TitleScreen();

        Screen old = this.f_91080_;
        if (screen != null)
        {
            ScreenEvent.Opening opening = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        if (old != null && screen != old)
        {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Closing(old));
            old.m_7861_();
        }

        this.f_91080_ = screen;
        if (screen != null)
        {
            this.f_91067_.m_91602_();
            KeyMapping.releaseAll();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
        else
        {
            this.f_91067_.m_91601_();
        }
    }

    /** getDeltaFrameTime */
    public float m_91297_() { return deltaFrameTime; }

    /**
     * Returns the host's value even while paused; the game then gives the partial tick frozen at
     * pause.
     */
    public float getPartialTick() { return partialTick; }

    /** getFps */
    public int m_260875_() { return fps; }

    /** isPaused: a pause screen is open in single player. */
    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_(); }

    /** getWindow */
    public Window m_91268_() { return window; }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }

    /** reloadResourcePacks: rebuilds the resource manager from the selected resource packs, in order. */
    public CompletableFuture<Void> m_91391_()
    {
        if (resourceManager != null) resourceManager.close();
        // The manager is swapped at once and no reload listeners run, unlike the game's reload.
        resourceManager = new ResourceManager(PackType.CLIENT_RESOURCES, resourcePackRepository.getSelectedPacks().stream().map(Pack::open).toList());
        // as after a real reload, the open screen is laid out again on the next run of the game loop's tasks
        CompletableFuture<Void> done = new CompletableFuture<>();
        synchronized (pendingTasks)
        {
            pendingTasks.add(() -> {
                if (f_91080_ != null) f_91080_.m_6575_(this, window.m_85445_(), window.m_85446_());
                done.complete(null);
            });
        }
        return done;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }

    public ResourceManager getResourceManager() { return resourceManager; }

    /** isSameThread */
    public boolean m_18695_() { return Thread.currentThread() == gameThread; }

    /**
     * execute: on the game thread, outside a running task, the task runs at once; otherwise it waits for the next
     * {@link #m_18699_()} (the game loop's runAllTasks).
     */
    public void execute(Runnable task)
    {
        if (m_18695_() && runningTasks == 0)
            task.run();
        else
            synchronized (pendingTasks) { pendingTasks.add(task); }
    }

    /** runAllTasks: runs the queued tasks (the host calls it each tick/frame). */
    public void m_18699_()
    {
        while (true)
        {
            Runnable task;
            synchronized (pendingTasks) { task = pendingTasks.poll(); }
            if (task == null) return;
            runningTasks++;
            try { task.run(); }
            finally { runningTasks--; }
        }
    }
}
