// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeModifier (host class): a named amount.
package net.minecraft.world.entity.ai.attributes;

public record AttributeModifier(String name, double amount)
{
}
