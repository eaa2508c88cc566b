package con.sleys.lazyutilities.example;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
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

    public LazyUtilitiesExample(FMLJavaModLoadingContext context)
    {
        ExampleCodexItems.register();
        ExampleBetterCombatItems.register();
        ITEMS.register(context.getModEventBus());
        ExampleSync.register();
        EpicFightExample.register(context);
    }
}
