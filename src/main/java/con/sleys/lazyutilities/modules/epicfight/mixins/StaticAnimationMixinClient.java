package con.sleys.lazyutilities.modules.epicfight.mixins;

import con.sleys.lazyutilities.modules.epicfight.capability.AnimationRenderContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Brackets begin() so that AnimationRenderContext holds the animating patch only while begin()
 * runs. Code called inside begin() can read it, and later code sees it cleared.
 */
@Mixin(StaticAnimation.class)
public class StaticAnimationMixinClient {
    /**
* Captura el contexto de animación al entrar en begin().
  **/
    @Inject(method = "begin", at = @At("HEAD"), remap = false)
    private void captureAnimationContext(LivingEntityPatch<?> entitypatch, CallbackInfo ci) {
        /* Guarda el entitypatch actual en AnimationRenderContext*/
        AnimationRenderContext.setCurrentEntityPatch(entitypatch);
    }

    /**
* Limpia el contexto de animación al terminar begin(),
* evitando que un entityPatch de una animación anterior contamine
* la siguiente.
  **/
    @Inject(method = "begin", at = @At("RETURN"), remap = false)
    private void releaseAnimationContext(LivingEntityPatch<?> entitypatch, CallbackInfo ci) {
        /** Limpia el contexto al salir de begin()**/
         AnimationRenderContext.clear();
    }
}
