// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (host class): the attributes named.
package net.minecraft.world.entity.ai.attributes;

public class Attributes
{
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage");
}
