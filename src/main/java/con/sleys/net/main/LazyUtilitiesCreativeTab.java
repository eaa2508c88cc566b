/*
 * Registers one creative-mode tab under the lazy_utilities namespace through a Forge
 * DeferredRegister. It also exposes a ResourceKey for the same id, so other code can refer to the
 * tab without the RegistryObject.
 */
package con.sleys.net.main;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class LazyUtilitiesCreativeTab {
    /**
     * Entries take effect only once this register is attached to a mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "lazy_utilities");

    /**
     * The builder runs lazily when the registry fires; the empty two-argument callback contributes
     * nothing to the tab.
     */
    public static final RegistryObject<CreativeModeTab> LAZY_UTILITIES = REGISTRY.register("lazy_utilities", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("item_group.minecraft.lazy_utilities"))
            .m_257737_(() -> new ItemStack(Items.f_42750_))
            .m_257501_((parameters, tabData) -> {})
            .m_257652_()
    );

    /**
     * Built separately from the register call, so the namespace and path here must stay equal to
     * those at 239 and 241.
     */
    public static final ResourceKey<CreativeModeTab> TAB_KEY = ResourceKey.m_135785_(Registries.f_279569_, ResourceLocation.fromNamespaceAndPath("lazy_utilities", "lazy_utilities"));
}
