/*
 * Registers a /lazy-utilities client tree with two branches. The shader branch loads a
 * post-processing JSON from the lazy_utilities namespace by key, and the trigger branch maps a
 * fixed effect key to one of five effect classes. The three radial effects toggle, clearing when
 * the effect exists and starting it otherwise, while noise_overlay and impact_frame are started
 * with 20 on every call. CommandRegistry feeds the client command dispatcher into registerClient.
 */
package con.sleys.lazyutilities.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import con.sleys.lazyutilities.client.shadering.ImpactFrame;
import con.sleys.lazyutilities.client.shadering.NoiseOverlay;
import con.sleys.lazyutilities.client.shadering.RadialBlur;
import con.sleys.lazyutilities.client.shadering.RadialFastBlur;
import con.sleys.lazyutilities.client.shadering.RadialMask;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LazyUtilitiesCommandsClient {
    public static void registerClient(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Uses the same root literal and requires predicate as the server tree, but is built on
        // the dispatcher that RegisterClientCommandsEvent supplies.
        dispatcher.register(
                Commands.m_82127_("lazy-utilities").requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("client")
                                .then(Commands.m_82127_("shader")
                                        .then(Commands.m_82129_("shaderKey", StringArgumentType.string())
                                                .executes(ctx -> runShader(ctx.getSource(), StringArgumentType.getString(ctx, "shaderKey")))
                                        )
                                )
                                .then(Commands.m_82127_("trigger")
                                        .then(Commands.m_82129_("shaderEffectKey", StringArgumentType.string())
                                                .executes(ctx -> triggerShaderEffect(ctx.getSource(), StringArgumentType.getString(ctx, "shaderEffectKey")))
                                        )
                                )
                            )
        );
    }

    private static int triggerShaderEffect(CommandSourceStack source, String triggerShaderKey) {
        // Keys must match exactly, case included. Any other key falls to default and returns 0
        // with no message.
        switch (triggerShaderKey) {
            case "noise_overlay" -> {
                NoiseOverlay.triggerNoiseEffect(20);
                return 1;
            }

            case "radial_mask" -> {
                // Running the same key twice turns a radial effect on and then off again.
                if (RadialMask.existRadialMusk()) {
                    RadialMask.clearRadialMusk();
                } else {
                    RadialMask.triggerRadialMuskEffect();
                }
                return 1;
            }

            case "radial_blur" -> {
                if (RadialBlur.existRadialBlur()) {
                    RadialBlur.clearRadialBlur();
                } else {
                    RadialBlur.triggerRadialBlurEffect();
                }
                return 1;
            }

            case "radial_fast_blur" -> {
                if (RadialFastBlur.existRadialFastBlur()) {
                    RadialFastBlur.clearRadialFastBlur();
                } else {
                    RadialFastBlur.triggerRadialFastBlurEffect();
                }
                return 1;
            }

            case "impact_frame" -> {
                // Unlike the radial keys, this one does not check for an existing effect and
                // triggers again on each call.
                ImpactFrame.triggerImpactEffect(20);
                return 1;
            }
            default -> {
                return 0;
            }
        }
    }

    private static int runShader(CommandSourceStack source, String shaderKey) {
        var mc = net.minecraft.client.Minecraft.m_91087_();
        // Key "x" resolves to lazy_utilities:shaders/post/x.json. The load is queued through
        // mc.execute, and 1 is returned whether or not that file exists.
        mc.execute(() -> mc.f_91063_.m_109128_(ResourceLocation.fromNamespaceAndPath("lazy_utilities", "shaders/post/" + shaderKey + ".json")));
        return 1;
    }

    public static class CommandRegistry {
        @SubscribeEvent
        public static void registerCommandEvent(RegisterClientCommandsEvent event) {
            // Handler for RegisterClientCommandsEvent that passes the event's dispatcher to
            // registerClient.
            CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
            LazyUtilitiesCommandsClient.registerClient(dispatcher);
        }
    }
}
