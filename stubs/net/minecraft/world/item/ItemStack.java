// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (host class): an item, a count and an NBT tag.
// Its tooltip is the hover name, the item's own lines, then what ItemTooltipEvent listeners add, as Forge does.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack
{
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item)
    {
        this(item, 1);
    }

    public ItemStack(Item item, int count)
    {
        this.item = item;
        this.count = item == null ? 0 : count;
    }

    public boolean m_41619_()
    {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public Item m_41720_()
    {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public Item getItem()
    {
        return m_41720_();
    }

    /** getTags */
    public java.util.stream.Stream<net.minecraft.tags.TagKey<Item>> m_204131_()
    {
        return m_41720_().builtInRegistryHolder().m_203616_();
    }

    /** getAttributeModifiers */
    public com.google.common.collect.Multimap<net.minecraft.world.entity.ai.attributes.Attribute, net.minecraft.world.entity.ai.attributes.AttributeModifier> m_41638_(net.minecraft.world.entity.EquipmentSlot slot)
    {
        return m_41720_().m_7167_(slot);
    }

    public int m_41613_()
    {
        return m_41619_() ? 0 : count;
    }

    public ItemStack m_41777_()
    {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public ItemStack m_255036_(int count)
    {
        if (m_41619_()) return f_41583_;
        ItemStack copy = m_41777_();
        copy.count = count;
        return copy;
    }

    public boolean m_41782_()
    {
        return tag != null && !tag.m_128456_();
    }

    public CompoundTag m_41783_()
    {
        return tag;
    }

    public CompoundTag m_41784_()
    {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(CompoundTag tag)
    {
        this.tag = tag;
    }

    public Component m_41786_()
    {
        // The real ItemStack parses display.Name as a JSON text component, whereas this stub shows
        // the raw string as literal text.
        if (tag != null && tag.m_128469_("display").m_128441_("Name"))
            return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
        return m_41720_().m_7626_(this);
    }

    public boolean m_150930_(Item other)
    {
        return m_41720_() == other;
    }

    /**
     * Holds only the name, the item's own lines and what the Forge event adds; the real list also
     * shows enchantments and attribute modifiers, styled by the flag.
     */
    public List<Component> m_41651_(Player player, TooltipFlag flag)
    {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override
    public String toString()
    {
        // Appends the tag, which the real ItemStack's text leaves out.
        return m_41613_() + " " + m_41720_() + (tag != null ? " " + tag : "");
    }
}
