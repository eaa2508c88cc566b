package con.sleys.lazyutilities.example;

import con.sleys.lazyutilities.forgeevent.CameraControllerEvent;
import con.sleys.lazyutilities.forgeevent.CameraControllerEvent.CameraInterpolation;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.Commands;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Example addon: camera shots started and ended from a client command, as an addon's aiming or cinematic skill would.
 * "aim" is a relative shot over the right shoulder, held until released; "cinematic" an absolute one, which still
 * applies while another camera mod holds the camera; "glance <in> <hold> <out>" a relative shot that eases in, holds
 * and eases back over those milliseconds, then ends by itself.
 */
@Mod.EventBusSubscriber(modid = LazyUtilitiesExample.MODID, value = Dist.CLIENT)
public class ExampleCameraShots
{
    public static final String AIM = LazyUtilitiesExample.MODID + ":aim";
    public static final String CINEMATIC = LazyUtilitiesExample.MODID + ":cinematic";
    public static final String GLANCE = LazyUtilitiesExample.MODID + ":glance";
    /** Held until the command releases it. */
    private static final long HELD = Long.MAX_VALUE / 2;

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event)
    {
        event.getDispatcher().register(Commands.m_82127_(LazyUtilitiesExample.MODID).then(Commands.m_82127_("camera")
                .then(Commands.m_82127_("aim").executes(ctx -> {
                    // Offset over the right shoulder, easing 250 ms in and 250 ms out. The final
                    // false means that, unlike cinematic, it does not apply while another camera
                    // mod holds the camera.
                    CameraControllerEvent.startTransition(AIM, new Vec3(1.5, 0.25, -0.75), 0.0F, 15.0F,
                            CameraInterpolation.DIRECT, 250, HELD, CameraInterpolation.EASE_OUT, 250, false);
                    return 1;
                }))
                .then(Commands.m_82127_("cinematic").executes(ctx -> {
                    CameraControllerEvent.startTransition(CINEMATIC, new Vec3(-2.0, 1.0, 0.0), 0.0F, -30.0F,
                            CameraInterpolation.DIRECT, 500, HELD, CameraInterpolation.EASE_IN_OUT, 500, true);
                    return 1;
                }))
                .then(Commands.m_82127_("glance").then(Commands.m_82129_("in", StringArgumentType.word())
                        .then(Commands.m_82129_("hold", StringArgumentType.word())
                                .then(Commands.m_82129_("out", StringArgumentType.word()).executes(ctx -> {
                                    // The three times arrive as plain words and are parsed here.
                                    // Input such as "abc" makes Long.parseLong throw
                                    // NumberFormatException from the command.
                                    CameraControllerEvent.startTransition(GLANCE, new Vec3(-1.0, 0.5, -1.0), 0.0F, -20.0F,
                                            CameraInterpolation.EASE_OUT, Long.parseLong(StringArgumentType.getString(ctx, "in")),
                                            Long.parseLong(StringArgumentType.getString(ctx, "hold")),
                                            CameraInterpolation.EASE_IN, Long.parseLong(StringArgumentType.getString(ctx, "out")), false);
                                    return 1;
                                })))))
                .then(Commands.m_82127_("release").executes(ctx -> {
                    // Ends all three shots, whichever of them are running.
                    CameraControllerEvent.endTransition(AIM);
                    CameraControllerEvent.endTransition(CINEMATIC);
                    CameraControllerEvent.endTransition(GLANCE);
                    return 1;
                }))));
    }
}
