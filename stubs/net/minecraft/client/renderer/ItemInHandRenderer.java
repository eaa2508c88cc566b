// Stand-in for Minecraft's net.minecraft.client.renderer.ItemInHandRenderer (host class): the target of the project's
// mixin. The stand-in host applies no mixins and draws no held items, so the class is empty (a renderItem method here
// would make the mixin annotation processor look for an obfuscation mapping it cannot find).
package net.minecraft.client.renderer;

public class ItemInHandRenderer
{
}
