/*
 * Wraps ItemInHandRenderer.renderItem so the entity being rendered is stored in
 * RenderEntityContext for the duration of the call and cleared afterwards, letting code reached
 * during item rendering look it up.
 */
package con.sleys.lazyutilities.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import con.sleys.lazyutilities.capability.RenderEntityContext;

import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public class ItemInHandRendererMixinClient {
    /**
     * Runs at the method head, before any item rendering, so the entity is set before anything
     * downstream reads it.
     */
    @Inject(
            method = "renderItem",
            at = @At(value = "HEAD"
            )
    )
    private void captureItemEntity(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int seed, CallbackInfo ci) {
        RenderEntityContext.set(entity);
    }

    /**
     * Runs at every normal return of renderItem, clearing the entity stored at the head.
     */
    @Inject(
            method = "renderItem",
            at = @At(value = "RETURN"
            )
    )
    private void clearItemEntity(LivingEntity entity, ItemStack itemStack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer, int seed, CallbackInfo ci) {
        RenderEntityContext.clear();
    }

}
