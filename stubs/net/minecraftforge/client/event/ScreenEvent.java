// Stand-in for Forge's net.minecraftforge.client.event.ScreenEvent (host class): events about the open screen:
// Opening (cancelable), Closing, and key presses/releases (Pre before the screen sees the key, Post when the screen
// did not use it).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Each event holds the one screen it was built with, and the key events add only the key code.
 */
public abstract class ScreenEvent extends Event
{
    private final Screen screen;

    protected ScreenEvent(Screen screen)
    {
        this.screen = screen;
    }

    public Screen getScreen() { return screen; }

    @Cancelable
    public static class Opening extends ScreenEvent
    {
        /**
         * Fixed to the screen given, with no setter, so a handler cannot swap in another screen as
         * Forge's setNewScreen allows.
         */
        private final Screen newScreen;

        public Opening(Screen screen)
        {
            super(screen);
            this.newScreen = screen;
        }

        public Screen getNewScreen() { return newScreen; }
    }

    public static class Closing extends ScreenEvent
    {
        public Closing(Screen screen) { super(screen); }
    }

    public abstract static class KeyInput extends ScreenEvent
    {
        private final int keyCode;

        protected KeyInput(Screen screen, int keyCode)
        {
            super(screen);
            this.keyCode = keyCode;
        }

        public int getKeyCode() { return keyCode; }
    }

    public abstract static class KeyPressed extends KeyInput
    {
        protected KeyPressed(Screen screen, int keyCode) { super(screen, keyCode); }

        @Cancelable
        public static class Pre extends KeyPressed
        {
            public Pre(Screen screen, int keyCode) { super(screen, keyCode); }
        }

        @Cancelable
        public static class Post extends KeyPressed
        {
            public Post(Screen screen, int keyCode) { super(screen, keyCode); }
        }
    }

    public abstract static class KeyReleased extends KeyInput
    {
        protected KeyReleased(Screen screen, int keyCode) { super(screen, keyCode); }

        @Cancelable
        public static class Pre extends KeyReleased
        {
            public Pre(Screen screen, int keyCode) { super(screen, keyCode); }
        }

        @Cancelable
        public static class Post extends KeyReleased
        {
            public Post(Screen screen, int keyCode) { super(screen, keyCode); }
        }
    }
}
