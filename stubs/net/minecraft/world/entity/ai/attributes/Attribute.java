// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (host class): a kind of attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute
{
    private final String descriptionId;

    public Attribute(String descriptionId)
    {
        this.descriptionId = descriptionId;
    }

    @Override
    public String toString() { return descriptionId; }
}
