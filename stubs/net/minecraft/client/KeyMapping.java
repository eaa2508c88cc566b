// Stand-in for Minecraft's net.minecraft.client.KeyMapping (host class): a named key with its down state; every mapping
// made is known by name, and the keyboard/mouse handlers press and release them by key.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

public class KeyMapping
{
    /** ALL: every mapping by name. */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

    private final String name;
    private InputConstants.Key key;
    private boolean isDown;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category)
    {
        this.name = name;
        this.key = type.m_84895_(keyCode);
        synchronized (ALL) { ALL.put(name, this); }
    }

    public KeyMapping(String name, int keyCode, String category)
    {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    /** Forge's getKey: the key bound now. */
    public InputConstants.Key getKey() { return key; }

    /** getName */
    public String m_90860_() { return name; }

    /** getTranslatedKeyMessage: the bound key's display name. */
    public Component m_90863_() { return key.m_84875_(); }

    /** isDown */
    public boolean m_90857_() { return isDown; }

    /** setDown */
    public void m_7249_(boolean down) { this.isDown = down; }

    /** Host side: the mapping by name, or null. */
    public static KeyMapping byName(String name)
    {
        synchronized (ALL) { return ALL.get(name); }
    }

    public static List<KeyMapping> all()
    {
        synchronized (ALL) { return new ArrayList<>(ALL.values()); }
    }

    /** Host side (the host's set): each mapping bound to the key goes down or up. */
    public static void set(InputConstants.Key key, boolean down)
    {
        for (KeyMapping m : all())
            if (m.key == key) m.m_7249_(down);
    }

    /** Host side (the host's releaseAll, done when a screen opens). */
    public static void releaseAll()
    {
        // Only the down state is cleared; the game's release also zeroes the pending click count.
        for (KeyMapping m : all()) m.isDown = false;
    }

    @Override
    public String toString() { return name + "=" + key; }
}
