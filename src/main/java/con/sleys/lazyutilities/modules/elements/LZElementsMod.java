/*
 * Sets up the elements module when Forge loads the mod. The constructor wires everything to the
 * mod event bus: the element and sound registries, the common-setup listener, the element-list
 * listener and the module's config files. The network message is registered later, in commonSetup,
 * once that setup event fires. The server side of TextParticleHandler sends this message, so it
 * has to be registered before any text particle is sent.
 */
package con.sleys.lazyutilities.modules.elements;

import con.sleys.lazyutilities.LazyUtilitiesCore;
import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.config.ElementsModuleConfigClient;
import con.sleys.lazyutilities.modules.elements.events.ElementsOverrideHandler;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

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

@Mod("lzm_elements")
public class LZElementsMod extends LazyUtilitiesCore {

    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);

    /**
     * These paths put the module's config files in a lazy_utilities subfolder rather than at the
     * top level of the config directory.
     */
    private static final String ElementsConfigFile = "lazy_utilities/LZM_Elements.toml";
    private static final String ElementsClientConfigFile = "lazy_utilities/LZM_Elements-Client.toml";

    public static final String MODID = "lzm_elements";

    /**
     * Forge calls this once during loading; registries can only be attached to the mod bus at this
     * stage, before registration events fire.
     */
    public LZElementsMod(FMLJavaModLoadingContext context) {

        // Register to the global event bus
        MinecraftForge.EVENT_BUS.register(this);

        // Get mod event bus
        // Register registries to local event bus
        IEventBus bus = context.getModEventBus();
        ElementsList.REGISTRY.register(bus);
        ElementsList.SOUNDS.register(bus);

        // The listener is attached here, but it only runs when Forge posts the common setup event,
        // after construction.
        bus.addListener(this::commonSetup);

        // Register Events to Mod Event bus
        bus.addListener(ElementsOverrideHandler::addElementList);

        // Elements Module config registry
        context.registerConfig(ModConfig.Type.COMMON, ElementsModuleConfig.ELEMENTS_CONFIG, ElementsConfigFile);
        // Only register the client config when not on a dedicated server
        if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) context.registerConfig(ModConfig.Type.CLIENT, ElementsModuleConfigClient.ELEMENTS_CONFIG, ElementsClientConfigFile);
    }

    /* Registers the module's network messages. */
    private void commonSetup(FMLCommonSetupEvent event) {

        // Setup events can run in parallel across mods; enqueueWork moves message registration
        // onto the main thread, where shared network state can be changed.
        event.enqueueWork(() -> {
            addNetworkMessage(STCTextParticlePacket.class, STCTextParticlePacket::encode, STCTextParticlePacket::decode, STCTextParticlePacket::handle);
        });

    }

}
