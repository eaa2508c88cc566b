// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (host class): health and equipment. hurt posts
// Forge's LivingHurtEvent and lowers the health by its amount; each server tick posts LivingEquipmentChangeEvent for a
// slot whose stack changed since the last tick.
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

    protected LivingEntity(Level level)
    {
        super(level);
        this.health = m_21233_();
    }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public float m_21233_() { return 20.0F; }

    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    /** getUsedItemHand */
    public InteractionHand m_7655_() { return InteractionHand.MAIN_HAND; }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    /** hurt: nothing on a dead entity; else LivingHurtEvent, then the health lowered by its amount unless cancelled. */
    public boolean m_6469_(DamageSource source, float amount)
    {
        if (m_21224_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) return false;
        m_21153_(health - event.getAmount());
        return true;
    }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        if (level.f_46443_) return;
        for (EquipmentSlot slot : EquipmentSlot.values())
        {
            ItemStack from = lastEquipment.getOrDefault(slot, ItemStack.f_41583_);
            ItemStack to = m_6844_(slot);
            if (from.m_41720_() == to.m_41720_() && from.m_41613_() == to.m_41613_()) continue;
            MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, from, to));
            lastEquipment.put(slot, to.m_41777_());
        }
    }
}
