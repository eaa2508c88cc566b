// Stand-in for Minecraft's net.minecraft.client.renderer.ItemRenderer (host class): remembers the stacks it was asked
// to render and how.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer
{
    /** Host side: "context: stack" for each renderStatic call, newest last (the last 256). */
    public final List<String> rendered = new ArrayList<>();

    /** renderStatic */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffer, Level level, int seed)
    {
        if (stack.m_41619_()) return;
        rendered.add(context + ": " + stack);
        if (rendered.size() > 256) rendered.remove(0);
    }
}
