// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (host class): an effect on an entity.
package net.minecraft.world.effect;

public class MobEffectInstance
{
    private final MobEffect effect;

    public MobEffectInstance(MobEffect effect)
    {
        this.effect = effect;
    }

    public MobEffect m_19544_() { return effect; }
}
