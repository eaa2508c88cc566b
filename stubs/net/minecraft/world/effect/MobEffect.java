// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (host class): a kind of effect with its category,
// colour, the items that cure it and its client extensions (Forge).
package net.minecraft.world.effect;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class MobEffect
{
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color)
    {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return category; }

    public int m_19484_() { return color; }

    public List<ItemStack> getCurativeItems()
    {
        return List.of();
    }

    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer)
    {
    }
}
