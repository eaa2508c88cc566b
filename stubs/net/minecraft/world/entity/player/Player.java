// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (host class): a named living entity with an
// inventory (its hand and armour slots are inventory slots), container menus and item cooldowns, experience levels
// and food exhaustion; it attacks with its attack damage and main hand.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity
{
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    /**
     * The name is fixed here, whereas the real Player takes its name from its game profile.
     */
    private String name = "Dev";
    private boolean creative;
    /** experienceLevel */
    public int f_36078_;
    /** Host side: the food exhaustion taken. */
    public float exhaustion;

    public Player(Level level)
    {
        super(level);
        this.f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = f_36095_;
    }

    @Override
    public String typeName() { return "player"; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    /**
     * Always false, as nothing here sets it, whereas the real Player reads its game mode.
     */
    public boolean m_7500_() { return creative; }

    private static int slotIndex(EquipmentSlot slot, Inventory inv)
    {
        return switch (slot)
        {
            case MAINHAND -> inv.f_35977_;
            case OFFHAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) { return inventory.m_8020_(slotIndex(slot, inventory)); }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { inventory.m_6836_(slotIndex(slot, inventory), stack); }

    @Override
    public void m_8119_()
    {
        super.m_8119_();
        cooldowns.m_41518_();
    }

    @Override
    protected net.minecraft.world.entity.ai.attributes.AttributeMap createAttributes()
    {
        return super.createAttributes().add(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 1.0).add(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.1);
    }

    /** causeFoodExhaustion */
    public void m_36399_(float amount) { exhaustion += amount; }

    /** giveExperienceLevels */
    public void m_6756_(int levels) { f_36078_ = Math.max(0, f_36078_ + levels); }

    /** attack: hits the target with the player's attack damage */
    public void m_5706_(net.minecraft.world.entity.Entity target)
    {
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.AttackEntityEvent(this, target))) return;
        // Deals only the flat attack damage, whereas the real attack also weighs attack charge,
        // critical hits, enchantments, knockback and sweeping.
        target.m_6469_(net.minecraft.world.damagesource.DamageSources.m_269075_(this), attackDamage());
    }
}
