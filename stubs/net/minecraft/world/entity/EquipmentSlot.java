// Stand-in for Minecraft's net.minecraft.world.entity.EquipmentSlot (host enum), in the host's order.
package net.minecraft.world.entity;

public enum EquipmentSlot
{
    MAINHAND("mainhand"), OFFHAND("offhand"), FEET("feet"), LEGS("legs"), CHEST("chest"), HEAD("head");

    private final String name;

    EquipmentSlot(String name)
    {
        this.name = name;
    }

    public String m_20751_()
    {
        return name;
    }
}
