// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher (host class): remembers the
// entities rendered.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher
{
    /** Host side: the entities rendered, newest last (the last 256). */
    public final List<Entity> rendered = new ArrayList<>();

    /** overrideCameraOrientation */
    public void m_252923_(Quaternionf orientation) { }

    /** setRenderShadow */
    public void m_114468_(boolean renderShadow) { }

    /** render */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float rotationYaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffer, int packedLight)
    {
        rendered.add(entity);
        if (rendered.size() > 256) rendered.remove(0);
    }
}
