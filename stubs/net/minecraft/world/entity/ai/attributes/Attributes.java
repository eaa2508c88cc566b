// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attributes (host class): the vanilla attributes
// the project and the host use.
package net.minecraft.world.entity.ai.attributes;

public class Attributes
{
    /** MAX_HEALTH */
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0);
    /** MOVEMENT_SPEED */
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0);
    /** ATTACK_DAMAGE */
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0);
    /** ARMOR */
    public static final Attribute f_22284_ = new Attribute("attribute.name.generic.armor", 0.0, 0.0, 30.0);
    /** ARMOR_TOUGHNESS */
    public static final Attribute f_22285_ = new Attribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0);

    /** Host side: the short names the host actions use. */
    public static Attribute byName(String name)
    {
        return switch (name)
        {
            case "max_health" -> f_22276_;
            case "movement_speed" -> f_22279_;
            case "attack_damage" -> f_22281_;
            case "armor" -> f_22284_;
            case "armor_toughness" -> f_22285_;
            default -> throw new IllegalArgumentException("Unknown attribute " + name);
        };
    }
}
