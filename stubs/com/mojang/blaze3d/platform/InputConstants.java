// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants (host class): key types and keys (a code and
// its "key.keyboard.x" name); a key's display name is its printable character, else its translated name.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class InputConstants
{
    public enum Type
    {
        KEYSYM("key.keyboard"),
        MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new HashMap<>();

        Type(String prefix) { this.prefix = prefix; }

        /** getOrCreate: one Key object per code. */
        public synchronized Key m_84895_(int code)
        {
            Key key = keys.get(code);
            if (key == null)
            {
                key = new Key(prefix + "." + codeName(this, code), this, code);
                keys.put(code, key);
            }
            return key;
        }
    }

    private static final Map<Integer, String> NAMES = Map.ofEntries(
            Map.entry(-1, "unknown"), Map.entry(32, "space"), Map.entry(256, "escape"), Map.entry(257, "enter"),
            Map.entry(258, "tab"), Map.entry(259, "backspace"), Map.entry(262, "right"), Map.entry(263, "left"),
            Map.entry(264, "down"), Map.entry(265, "up"), Map.entry(340, "left.shift"), Map.entry(341, "left.control"),
            Map.entry(342, "left.alt"), Map.entry(344, "right.shift"), Map.entry(345, "right.control"));

    private static String codeName(Type type, int code)
    {
        if (type == Type.MOUSE)
            return switch (code) { case 0 -> "left"; case 1 -> "right"; case 2 -> "middle"; default -> String.valueOf(code + 1); };
        if (NAMES.containsKey(code)) return NAMES.get(code);
        if (code >= 290 && code <= 314) return "f" + (code - 289);
        if (isPrintable(code)) return String.valueOf((char) code).toLowerCase(Locale.ROOT);
        return String.valueOf(code);
    }

    private static boolean isPrintable(int code)
    {
        return code > 32 && code <= 96;
    }

    public static final class Key
    {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value)
        {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        /** getValue: the key code. */
        public int m_84873_() { return value; }

        /** getDisplayName: a printable keyboard key shows its character, any other key its translated name. */
        public Component m_84875_()
        {
            // Here the character comes from the code range 33 to 96, while Minecraft asks GLFW for
            // the key's name on the current layout and falls back to the translated name only when
            // GLFW gives none.
            if (type == Type.KEYSYM && isPrintable(value))
                return Component.m_237113_(String.valueOf((char) value).toUpperCase(Locale.ROOT));
            return Component.m_237115_(name);
        }

        @Override
        public String toString() { return name; }
    }
}
