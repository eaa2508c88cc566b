/*
 * Entry point of the lazy_utilities mod. Its constructor wires the creative tab registry, configs
 * and event listeners onto the Forge and mod event buses, and commonSetup registers the network
 * packets later. The client config, the key mapping, the render and shader tick listeners and the
 * client commands are registered only when the distribution is not a dedicated server. Two
 * annotated private methods set static flags in CameraControllerEvent. CreatePackFolder creates
 * the pack folders under gameDir during construction.
 */
package con.sleys.lazyutilities;

import con.sleys.lazyutilities.anotations.CompatibilityRun;
import con.sleys.lazyutilities.anotations.CompatibilityRuns;
import con.sleys.lazyutilities.client.keys.LazyUtilitiesKeyBinding;
import con.sleys.lazyutilities.client.shadering.ImpactFrame;
import con.sleys.lazyutilities.client.shadering.NoiseOverlay;
import con.sleys.lazyutilities.client.shadering.RadialBlur;
import con.sleys.lazyutilities.client.shadering.RadialFastBlur;
import con.sleys.lazyutilities.client.shadering.RadialMask;
import con.sleys.lazyutilities.commands.LazyUtilitiesCommands;
import con.sleys.lazyutilities.commands.LazyUtilitiesCommandsClient;
import con.sleys.lazyutilities.config.LazyUtilitiesConfigClient;
import con.sleys.lazyutilities.config.LazyUtilitiesConfigCommon;
import con.sleys.lazyutilities.forgeevent.CameraControllerEvent;
import con.sleys.lazyutilities.forgeevent.RenderArmorCodexScreenEvent;
import con.sleys.lazyutilities.forgeevent.RenderArmorCodexTooltipEvent;
import con.sleys.lazyutilities.forgeevent.RenderWeaponCodexScreenEvent;
import con.sleys.lazyutilities.forgeevent.RenderWeaponCodexTooltipEvent;
import con.sleys.lazyutilities.network.CTSFocalTagSyncPacket;
import con.sleys.lazyutilities.network.CTSMessageApplyCooldown;
import con.sleys.lazyutilities.network.CTSParticlePacket;
import con.sleys.lazyutilities.network.STCFocalTagSyncPacket;
import con.sleys.lazyutilities.network.STCParticlePacket;
import con.sleys.lazyutilities.network.STCUnfocalTagSyncPacket;

import java.io.File;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("lazy_utilities")
public class LazyUtilitiesMod extends LazyUtilitiesCore
{
    public static final Logger LOGGER = LogManager.getLogger(LazyUtilitiesMod.class);
    private static final String LazyUtilitiesConfigFile = "lazy_utilities/LazyUtilities-Client.toml";
    private static final String LazyUtilitiesConfigCommonFile = "lazy_utilities/LazyUtilities-Common.toml";
    private final static boolean wipConfig = false;

    public LazyUtilitiesMod(final FMLJavaModLoadingContext context)
    {
        // Registers this instance on the Forge game bus, where instance @SubscribeEvent methods
        // would be picked up; commonSetup is added directly on the mod bus instead.
        MinecraftForge.EVENT_BUS.register(this);
        IEventBus bus = context.getModEventBus();
        bus.addListener(this::commonSetup);

        // Register Creative Tab to Mod Event Bus
        LazyUtilitiesCCT.REGISTRY.register(bus);

        //Capability Stuff
        CapabilityRun(this, "Lazy Utilities");

        //Command Stuff
        MinecraftForge.EVENT_BUS.register(LazyUtilitiesCommands.CommandRegistry.class);

        //Configs
        context.registerConfig(ModConfig.Type.COMMON, LazyUtilitiesConfigCommon.LAZY_UTILITIES_COMMON_CONFIG, LazyUtilitiesConfigCommonFile);
        // Runs during construction, before any world loads, so the pack folders exist on first
        // launch.
        CreatePackFolder();

        // Everything in this block touches client-side classes or the client config, so it is
        // skipped on a dedicated server, where client-only classes are not available; the common
        // config above is registered on both sides.
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER)
        {
            // RegisterKeyMappingsEvent is fired on the mod bus, which is why
            // LazyUtilitiesKeyBinding goes there rather than on the Forge game bus like the
            // listeners below.
            context.registerConfig(ModConfig.Type.CLIENT, LazyUtilitiesConfigClient.LAZY_UTILITIES_CONFIG, LazyUtilitiesConfigFile);

            // Keybindings Registration
            context.getModEventBus().register(LazyUtilitiesKeyBinding.class);

            //Event Registry
            MinecraftForge.EVENT_BUS.register(RenderArmorCodexScreenEvent.class);
            // Registering a Class rather than an instance hooks only its static @SubscribeEvent
            // methods.
            MinecraftForge.EVENT_BUS.register(RenderArmorCodexTooltipEvent.class);
            MinecraftForge.EVENT_BUS.register(RenderWeaponCodexScreenEvent.class);
            MinecraftForge.EVENT_BUS.register(RenderWeaponCodexTooltipEvent.class);
            MinecraftForge.EVENT_BUS.register(LazyUtilitiesCommandsClient.CommandRegistry.class);
            MinecraftForge.EVENT_BUS.register(ImpactFrame.ShaderTickEvent.class);
            MinecraftForge.EVENT_BUS.register(NoiseOverlay.NoiseTickEvent.class);
            MinecraftForge.EVENT_BUS.register(RadialBlur.RadialBlurTickEvent.class);
            MinecraftForge.EVENT_BUS.register(RadialFastBlur.RadialFastBlurTickEvent.class);
            MinecraftForge.EVENT_BUS.register(RadialMask.RadialMaskTickEvent.class);
        }
    }

    /**
     * Nothing in this class calls these two methods by name. Their runtime-kept annotations list
     * the mod ids each is tied to, and the three ids here are stacked through CompatibilityRuns.
     */
    @CompatibilityRuns({
            @CompatibilityRun(modid = "nimble"),
            @CompatibilityRun(modid = "betterthirdperson"),
            @CompatibilityRun(modid = "customcameraview")
    })
    private void DelegateCameraControl()
    {
        // The check only skips a redundant write: the flag ends true either way, so running this
        // again changes nothing.
        if (!CameraControllerEvent.DelegateCameraControl)
            CameraControllerEvent.DelegateCameraControl = true;
    }

    /**
     * Sets the same delegation flag as DelegateCameraControl and also ShoulderSurfing, under a
     * separate mod id.
     */
    @CompatibilityRun(modid = "shouldersurfing")
    private void DelegateCameraControlShoulder()
    {
        if (!CameraControllerEvent.DelegateCameraControl)
            CameraControllerEvent.DelegateCameraControl = true;
        if (!CameraControllerEvent.ShoulderSurfing)
            CameraControllerEvent.ShoulderSurfing = true;
    }

    /**
     * mkdirs creates any missing parent folders, so the deeper paths do not depend on
     * lazy_utilities being listed first. Folders that already exist are left untouched.
     */
    public static void CreatePackFolder()
    {
        final String[] subDirs = {"lazy_utilities", "lazy_utilities/global/datapacks", "lazy_utilities/global/resourcepacks"};
        for (String s : subDirs)
        {
            File folder = new File(gameDir, s);
            if (!folder.exists()) folder.mkdirs();
        }
    }

    // Network Setup
    private void commonSetup(final FMLCommonSetupEvent event)
    {
        // enqueueWork defers the block to the main thread after parallel mod setup, so these
        // registrations do not run alongside other mods' setup work.
        event.enqueueWork(() ->
        {
            addNetworkMessage(STCUnfocalTagSyncPacket.class, STCUnfocalTagSyncPacket::encode, STCUnfocalTagSyncPacket::decode, STCUnfocalTagSyncPacket::handle);
            addNetworkMessage(STCFocalTagSyncPacket.class, STCFocalTagSyncPacket::encode, STCFocalTagSyncPacket::decode, STCFocalTagSyncPacket::handle);
            addNetworkMessage(CTSFocalTagSyncPacket.class, CTSFocalTagSyncPacket::encode, CTSFocalTagSyncPacket::decode, CTSFocalTagSyncPacket::handle);
            addNetworkMessage(STCParticlePacket.class, STCParticlePacket::encode, STCParticlePacket::decode, STCParticlePacket::handle);
            addNetworkMessage(CTSParticlePacket.class, CTSParticlePacket::encode, CTSParticlePacket::decode, CTSParticlePacket::handle);
            // Unlike the five packets above, this one encodes with toBytes and decodes through its
            // constructor, which must therefore accept the buffer.
            addNetworkMessage(CTSMessageApplyCooldown.class, CTSMessageApplyCooldown::toBytes, CTSMessageApplyCooldown::new, CTSMessageApplyCooldown::handle);
        });
    }
}
