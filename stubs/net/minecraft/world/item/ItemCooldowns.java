// Stand-in for Minecraft's net.minecraft.world.item.ItemCooldowns (host class): per-item cooldowns counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns
{
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    /**
     * Starts the cooldown without the real class's start hook, which the server's subclass uses to
     * inform the client.
     */
    public void m_41524_(Item item, int ticks)
    {
        cooldowns.put(item, new int[]{tickCount, tickCount + ticks});
    }

    public boolean m_41519_(Item item)
    {
        return m_41521_(item, 0.0F) > 0.0F;
    }

    public float m_41521_(Item item, float partialTicks)
    {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float left = c[1] - (tickCount + partialTicks);
        return total <= 0 ? 0.0F : Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public int remaining(Item item)
    {
        int[] c = cooldowns.get(item);
        return c == null ? 0 : Math.max(0, c[1] - tickCount);
    }

    public void m_41518_()
    {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
