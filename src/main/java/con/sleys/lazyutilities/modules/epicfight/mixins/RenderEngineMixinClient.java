package con.sleys.lazyutilities.modules.epicfight.mixins;

import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.interfaces.IWeaponCodexEF;
import con.sleys.lazyutilities.utilities.BooleanUtilities;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * Priority 2000 is above the Mixin default of 1000, which changes where this mixin is applied
 * relative to other mixins on the same target.
 */
@Mixin(value = RenderEngine.Events.class, priority = 2000)
public class RenderEngineMixinClient {

    /**
* =====================================================================================
* Hook (Gancho)
* =====================================================================================
* El método {@code EpicFight RenderEngine.Events.itemTooltip()} que puede estar cargado en el cliente
* se engancha en el "HEAD" (cabeza) de su ejecución.
*
* Recibe el {@code event} de la API de Forge y un "CallbackInfo" (la forma de Mixin
* de decir "cancela esto").
**/
    @Final
    @Inject(method = "itemTooltip", at = @At("HEAD"), cancellable = true, remap = false)
    private static void cancelOnCodexEF(ItemTooltipEvent event, CallbackInfo ci) {
        // Unless the config selects EXCEPTION, any failure in the payload is swallowed. Because
        // cancel() is the payload's last step, a failure leaves ci uncancelled, so Epic Fight's
        // own tooltip code still runs.
        if(LazyUtilitiesConfigCommon.getErrorHandlerEpicFight() != LazyUtilitiesConfigCommon.ErrorHandler.EXCEPTION){
            try{
                lazy_utilities$OnCodexEFPayload(event, ci);
            }catch(Exception ignored){
            }
        }else{
            // In EXCEPTION mode, errors from the payload propagate out of the tooltip event.
            lazy_utilities$OnCodexEFPayload(event, ci);
        }
    }

    @Unique
    private static void lazy_utilities$OnCodexEFPayload(ItemTooltipEvent event, CallbackInfo ci){

        // With no event there is nothing to inspect; ci stays uncancelled.
        if(event == null){return;}

        /* Se requiere un Jugador válido.*/
        if (!BooleanUtilities.isValidPlayer(event.getEntity())) {
            return;
        }

        /* Obtenemos el ItemStack del tooltip. */
        ItemStack stack = event.getItemStack();
        Item item = stack.getItem();

        /** Verificación 1 (Item Compatible): se verifica si el item ES un IWeaponCodexEF.**/
        if (item instanceof IWeaponCodexEF efCodex){

            // Codex items without an innate skill keep Epic Fight's default tooltip.
            if(efCodex.isUnImplementedInnateSkill()){
                return; /* Si no hay una Innate especificada, no podemos procesar anidades*/
            }
        }else{
            return; /* No es un item compatible con Epic Fight Codex. Seguir normal.*/
        }

        /**Verificación 2 (Datos de EntityPatch): * se obtiene el LocalPlayerPatch.
         * Si el jugador local NO TIENE EL PATCH CARGADO AÚN (.ifPresent),
         * le permitimos continuar. **/
        EpicFightCapabilities.getUnparameterizedEntityPatch(event.getEntity(), LocalPlayerPatch.class).ifPresent ((playerPatch) -> {

            // A return here only leaves the lambda. ci is not cancelled, so the original
            // itemTooltip() runs, as it also does when no patch is present and the lambda never
            // runs.
            if (!BooleanUtilities.isValidPatchedPlayer(playerPatch)) {
                return;
            }

            /* Verificación 3 (Datos de ItemStack): se obtiene el ItemStack Capability.
             * Si el item NO TIENE EL ITEM CAPABILITY CARGADO AÚN,
             * le permitimos continuar.**/
            CapabilityItem itemCapability = EpicFightCapabilities.getItemStackCapabilityOr(event.getItemStack(), null);
            // A null capability means the stack has none. The hook leaves ci uncancelled, so the
            // original tooltip code runs.
            if (itemCapability == null) {
                return;
            }

            /** ¡Verificación 4 (El Golpe Final)!
             * El Rol del Hook:
             * 1. El LocalPlayer es válido.
             * 2. El Item es un IWeaponCodexEF POR LO QUE TENDRÁ DEFINIDAS SUS INNATE_SKILLS
             * 3. El EntityPatch y ItemCapability ya están cargados.
             *
             * Así que usamos nuestro "Gancho" (MIXIN HOOK) para hacer 'ci.cancel()',
             * y el método 'itemTooltip()' nunca llega a ejecutarse.**/
            ci.cancel();

        });
    }
}
