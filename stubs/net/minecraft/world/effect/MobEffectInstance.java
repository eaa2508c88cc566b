// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (host class): an effect on an entity with its
// remaining duration and amplifier; each tick it applies the effect when the effect asks to, then counts down.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance
{
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration)
    {
        this(effect, duration, 0);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier)
    {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible)
    {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon)
    {
        // The ambient, visible and showIcon flags are dropped here, while Minecraft keeps them on
        // the instance.
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }

    /** getAmplifier */
    public int m_19564_() { return amplifier; }

    /**
     * update: takes the other instance's amplifier when higher, or its duration when longer at the same amplifier;
     * answers whether anything changed.
     */
    public boolean m_19558_(MobEffectInstance other)
    {
        boolean changed = false;
        if (other.amplifier > amplifier)
        {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        }
        else if (other.amplifier == amplifier && other.duration > duration)
        {
            duration = other.duration;
            changed = true;
        }
        return changed;
    }

    /** tick: applies the effect when it asks to, counts down; answers whether time is left. */
    public boolean m_19552_(LivingEntity entity)
    {
        if (duration > 0)
        {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString()
    {
        return effect + " x" + (amplifier + 1) + ", " + duration + " ticks";
    }
}
