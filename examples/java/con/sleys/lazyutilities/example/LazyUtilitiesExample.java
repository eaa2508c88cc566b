package con.sleys.lazyutilities.example;

import con.sleys.lazyutilities.reflection.RegisterAsReflections;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Example addon: items and skills that use the Lazy Utilities API, registered as an addon would.
 */
@Mod(LazyUtilitiesExample.MODID)
public class LazyUtilitiesExample
{
    public static final String MODID = "lazy_utilities_example";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, MODID);
    /** An optional dependency's class that is not installed: each form below skips it quietly. */
    private static final String ABSENT = "con.sleys.lazyutilities.example.compat.AbsentModCompat";

    public LazyUtilitiesExample(FMLJavaModLoadingContext context)
    {
        ExampleCodexItems.register();
        ExampleBetterCombatItems.register();
        IEventBus bus = context.getModEventBus();
        // Puts this class's ITEMS on the mod bus by class and field name, the route an addon uses
        // for a class that may not load.
        RegisterAsReflections.Static.tryRegisterAsDeferredRegisterBus("con.sleys.lazyutilities.example.LazyUtilitiesExample", "ITEMS", "register", bus);
        // The ABSENT calls repeat each form above with a class that cannot be loaded.
        RegisterAsReflections.Static.tryRegisterAsDeferredRegisterBus(ABSENT, "ITEMS", "register", bus);
        // A nested class is named with '$', its binary name, not '.'.
        RegisterAsReflections.Static.tryRegisterAsContext("con.sleys.lazyutilities.example.LazyUtilitiesExample$SetupEvents", context);
        RegisterAsReflections.Static.tryRegisterAsContext(ABSENT, context);
        // The named static method is called with the bus, and it decides what gets registered.
        RegisterAsReflections.Static.tryRegisterStaticAsBus("con.sleys.lazyutilities.example.LazyUtilitiesExample$LoadEvents", "register", bus);
        RegisterAsReflections.Static.tryRegisterStaticAsBus(ABSENT, "register", bus);
        ExampleSync.register();
        EpicFightExample.register(context);
    }

    /** Registered by class name on the mod bus. */
    public static class SetupEvents
    {
        @SubscribeEvent
        public static void onCommonSetup(FMLCommonSetupEvent event)
        {
            System.out.println("[example] common setup");
        }
    }

    /** Registers itself through a static method that takes the bus, called by class name. */
    public static class LoadEvents
    {
        public static void register(IEventBus bus)
        {
            // An instance is registered because onLoadComplete is not static. Registering the
            // class would miss it.
            bus.register(new LoadEvents());
        }

        @SubscribeEvent
        public void onLoadComplete(FMLLoadCompleteEvent event)
        {
            System.out.println("[example] load complete");
        }
    }
}
