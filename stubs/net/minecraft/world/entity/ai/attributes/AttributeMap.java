// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (host class): the attributes an entity
// has (an attribute it lacks has no instance).
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap
{
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** Host side: gives the entity the attribute with this base value. */
    public AttributeMap add(Attribute attribute, double baseValue)
    {
        instances.computeIfAbsent(attribute, AttributeInstance::new).m_22100_(baseValue);
        return this;
    }

    /** getInstance */
    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }

    /** getValue */
    public double m_22181_(Attribute attribute)
    {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return instance.m_22135_();
    }
}
