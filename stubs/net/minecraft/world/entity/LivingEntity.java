// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (host class): health and equipment, attributes,
// mob effects and hurting. Each tick posts LivingTickEvent, counts hurtTime down and ticks the effects (an effect that
// runs out is removed, on the server after MobEffectEvent.Expired). Adding an effect asks MobEffectEvent.Applicable
// (DEFAULT leaves it to isAffectedByPotions); on the server the effect's added hook runs when it is added (and, with
// its removed hook first, when a stronger or longer instance updates it), its removed hook when it goes. hurt posts
// LivingAttackEvent then LivingHurtEvent (either cancels; the hurt event sets the amount), lowers health, knocks the
// entity back from the source's direct entity (LivingKnockBackEvent may cancel it), then records the damage source
// (getLastDamageSource forgets it 40 game ticks later). A dead entity is removed on its next tick.
// Each server tick also posts LivingEquipmentChangeEvent for a slot whose stack changed since the last tick.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity
{
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public float f_20883_;
    public float f_20885_;
    public float f_20886_;
    /** hurtTime */
    public int f_20916_;
    private final net.minecraft.world.entity.ai.attributes.AttributeMap attributes = createAttributes();
    private final Map<net.minecraft.world.effect.MobEffect, net.minecraft.world.effect.MobEffectInstance> activeEffects = new java.util.LinkedHashMap<>();
    private net.minecraft.world.damagesource.DamageSource lastDamageSource;
    private long lastDamageStamp;
    /** Host side: knockbacks that went through. */
    public int knockbacksTaken;

    protected LivingEntity(Level level)
    {
        super(level);
        this.health = m_21233_();
    }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public float m_21233_() { return (float) m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_); }

    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** getUsedItemHand */
    public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }


    /** Host side: the attributes the entity has and their base values. */
    protected net.minecraft.world.entity.ai.attributes.AttributeMap createAttributes()
    {
        return new net.minecraft.world.entity.ai.attributes.AttributeMap()
                .add(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 20.0)
                .add(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.7)
                .add(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, 0.0)
                .add(net.minecraft.world.entity.ai.attributes.Attributes.f_22285_, 0.0);
    }

    /** getAttribute */
    public net.minecraft.world.entity.ai.attributes.AttributeInstance m_21051_(net.minecraft.world.entity.ai.attributes.Attribute attribute) { return attributes.m_22146_(attribute); }

    /** getAttributeValue */
    public double m_21133_(net.minecraft.world.entity.ai.attributes.Attribute attribute) { return attributes.m_22181_(attribute); }

    /** getArmorValue */
    public int m_21230_() { return (int) Math.floor(m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_)); }

    /** Host side: attack damage with the main hand's attack damage modifiers added. */
    public float attackDamage()
    {
        double damage = m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_) == null ? 0.0 : m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
        for (net.minecraft.world.entity.ai.attributes.AttributeModifier m : m_21205_().m_41638_(EquipmentSlot.MAINHAND).get(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_))
            damage += m.m_22218_();
        return (float) damage;
    }

    // ---------------------------------------------------------------- effects

    /** isAffectedByPotions */
    public boolean m_5801_() { return true; }

    /** canBeAffected */
    public boolean m_7301_(net.minecraft.world.effect.MobEffectInstance instance)
    {
        net.minecraftforge.event.entity.living.MobEffectEvent.Applicable event = new net.minecraftforge.event.entity.living.MobEffectEvent.Applicable(this, instance);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != net.minecraftforge.eventbus.api.Event.Result.DEFAULT) return event.getResult() == net.minecraftforge.eventbus.api.Event.Result.ALLOW;
        return m_5801_();
    }

    /** addEffect */
    public boolean m_7292_(net.minecraft.world.effect.MobEffectInstance instance)
    {
        if (!m_7301_(instance)) return false;
        net.minecraft.world.effect.MobEffectInstance existing = activeEffects.get(instance.m_19544_());
        if (existing == null)
        {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.MobEffectEvent.Added(this, instance));
            activeEffects.put(instance.m_19544_(), instance);
            if (!level.f_46443_) instance.m_19544_().m_6385_(this, attributes, instance.m_19564_());
            return true;
        }
        if (!existing.m_19558_(instance)) return false;
        if (!level.f_46443_)
        {
            existing.m_19544_().m_6386_(this, attributes, existing.m_19564_());
            existing.m_19544_().m_6385_(this, attributes, existing.m_19564_());
        }
        return true;
    }

    /** hasEffect */
    public boolean m_21023_(net.minecraft.world.effect.MobEffect effect) { return activeEffects.containsKey(effect); }

    /** getActiveEffects */
    public java.util.Collection<net.minecraft.world.effect.MobEffectInstance> m_21220_() { return java.util.Collections.unmodifiableCollection(activeEffects.values()); }

    /** removeEffect */
    public boolean m_21195_(net.minecraft.world.effect.MobEffect effect)
    {
        net.minecraft.world.effect.MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        if (!level.f_46443_) effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    private void tickEffects()
    {
        for (net.minecraft.world.effect.MobEffectInstance instance : new java.util.ArrayList<>(activeEffects.values()))
        {
            if (activeEffects.get(instance.m_19544_()) != instance) continue; // removed by an earlier effect this tick
            if (instance.m_19552_(this) || activeEffects.get(instance.m_19544_()) != instance) continue;
            if (!level.f_46443_ && net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.MobEffectEvent.Expired(this, instance))) continue;
            m_21195_(instance.m_19544_());
        }
    }

    @Override
    public void m_8119_()
    {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingEvent.LivingTickEvent(this))) return;
        if (m_21224_())
        {
            // The dead entity is removed on its next tick here, while Minecraft first plays a
            // 20-tick death animation.
            if (!(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
            return;
        }
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        tickEffects();
        if (level.f_46443_) return;
        for (EquipmentSlot slot : EquipmentSlot.values())
        {
            ItemStack from = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack to = m_6844_(slot);
            // Only the item and count are compared here, while Minecraft also treats a changed tag
            // as an equipment change.
            if (from.m_41720_() == to.m_41720_() && from.m_41613_() == to.m_41613_()) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, to));
            lastEquipment.put(slot, to.m_41777_());
        }
    }

    // ---------------------------------------------------------------- hurting

    /** getLastDamageSource: forgotten 40 ticks after it was set */
    public net.minecraft.world.damagesource.DamageSource m_21225_()
    {
        if (level.m_46467_() - lastDamageStamp > 40L) lastDamageSource = null;
        return lastDamageSource;
    }

    /** hurt */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount)
    {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.LivingAttackEvent(this))) return false;
        if (level.f_46443_ || m_21224_()) return false;
        net.minecraftforge.event.entity.living.LivingHurtEvent event = new net.minecraftforge.event.entity.living.LivingHurtEvent(this, source, amount);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return false;
        // Health drops by the full event amount here, while Minecraft first reduces it for armor,
        // effects and the hurt cooldown.
        if (event.getAmount() > 0.0F) m_21153_(m_21223_() - event.getAmount());
        f_20916_ = 10;
        Entity direct = source.m_7640_();
        if (direct != null)
        {
            double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
            m_147240_(0.4, dx, dz);
        }
        lastDamageSource = source;
        lastDamageStamp = level.m_46467_();
        return true;
    }

    /** knockback */
    public void m_147240_(double strength, double x, double z)
    {
        net.minecraftforge.event.entity.living.LivingKnockBackEvent event = new net.minecraftforge.event.entity.living.LivingKnockBackEvent(this, (float) strength);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return;
        // Knockback is only counted here, while Minecraft pushes the entity by changing its
        // motion.
        if (event.getStrength() > 0.0F) knockbacksTaken++;
    }
}
