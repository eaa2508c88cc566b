/*
 * Adds an elemental section to item tooltips on the Forge event bus. InjectElementToAttribute
 * returns early when the client config disables it, when the item is an ArmorItem, or when the
 * item's main-hand attribute map lacks Attributes.f_22281_. Otherwise it asks
 * ElementalDamageHandler for the item's element component. A non-null result adds a blank line, a
 * header and a type line, followed by the element's name, buff and debuff lines, matched by the
 * component's text. The styled element components are static fields built once and reused by every
 * tooltip, while the prefix lines around them are built anew on each call.
 */
package con.sleys.lazyutilities.modules.elements.events;

import con.sleys.lazyutilities.config.ElementsModuleConfigClient;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lzm_elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddElementToAttributes {

    /**
     * These are translation keys for the prefix lines. Each is wrapped in a new translatable
     * component per tooltip line, and the element component is appended after the type prefixes.
     */
    private static final String itemAttributePath = "tooltip.lzm_elements.attribute.space";

    //tipo de elemento general del item.
    private static final String itemElementalType = "tooltip.lzm_elements.attribute.type";

    //elemento particular
    private static final String itemElementalTypeSpace = "tooltip.lzm_elements.attribute.type.space";

    //modificaciones del elemento particular
    private static final String itemElementalTypeBuff = "tooltip.lzm_elements.attribute.type.buff";
    private static final String itemElementalTypeDebuff = "tooltip.lzm_elements.attribute.type.debuff";

    /**
     * A literal single space, added first so the section is separated from the existing tooltip by
     * a blank-looking line.
     */
    private static final Component itemElementalNullBlock = Component.m_237113_(" ");

    //descripcion de los elementos.
    private static final Component itemElementalPhysical = Component.m_237115_("tooltip.lzm_elements.attribute.type.physical").m_130948_(Style.f_131099_.m_178520_(0xFFAAAAAA));

    //PYRO
    private static final Component itemElementalPyro = Component.m_237115_("tooltip.lzm_elements.attribute.type.pyro").m_130948_(Style.f_131099_.m_178520_(0xFFD46A6A));
    /**
     * Each element's buff and debuff lines reuse the colour value of its name component, so all
     * three render alike. Their keys follow type.<element>.desc_buff and
     * type.<element>.desc_debuff.
     */
    private static final Component itemElementalPyroBuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.pyro.desc_buff").m_130948_(Style.f_131099_.m_178520_(0xFFD46A6A));
    private static final Component itemElementalPyroDebuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.pyro.desc_debuff").m_130948_(Style.f_131099_.m_178520_(0xFFD46A6A));

    //HYDRO
    private static final Component itemElementalHydro = Component.m_237115_("tooltip.lzm_elements.attribute.type.hydro").m_130948_(Style.f_131099_.m_178520_(0xFF7F9BD5));
    private static final Component itemElementalHydroBuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.hydro.desc_buff").m_130948_(Style.f_131099_.m_178520_(0xFF7F9BD5));
    private static final Component itemElementalHydroDebuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.hydro.desc_debuff").m_130948_(Style.f_131099_.m_178520_(0xFF7F9BD5));

    //CRYO
    private static final Component itemElementalCryo = Component.m_237115_("tooltip.lzm_elements.attribute.type.cryo").m_130948_(Style.f_131099_.m_178520_(0xFF7FD5D5));
    private static final Component itemElementalCryoBuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.cryo.desc_buff").m_130948_(Style.f_131099_.m_178520_(0xFF7FD5D5));
    private static final Component itemElementalCryoDebuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.cryo.desc_debuff").m_130948_(Style.f_131099_.m_178520_(0xFF7FD5D5));

    //ELECTRO
    private static final Component itemElementalElectro = Component.m_237115_("tooltip.lzm_elements.attribute.type.electro").m_130948_(Style.f_131099_.m_178520_(0xFFA07FBE));
    private static final Component itemElementalElectroBuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.electro.desc_buff").m_130948_(Style.f_131099_.m_178520_(0xFFA07FBE));
    private static final Component itemElementalElectroDebuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.electro.desc_debuff").m_130948_(Style.f_131099_.m_178520_(0xFFA07FBE));

    //GEO
    private static final Component itemElementalGeo = Component.m_237115_("tooltip.lzm_elements.attribute.type.geo").m_130948_(Style.f_131099_.m_178520_(0xFFD6B974));
    private static final Component itemElementalGeoBuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.geo.desc_buff").m_130948_(Style.f_131099_.m_178520_(0xFFD6B974));
    private static final Component itemElementalGeoDebuff = Component.m_237115_("tooltip.lzm_elements.attribute.type.geo.desc_debuff").m_130948_(Style.f_131099_.m_178520_(0xFFD6B974));

    @SubscribeEvent
    public static void InjectElementToAttribute(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();

        // The client config check comes first, so a disabled client does no further work for any
        // tooltip.
        if(!ElementsModuleConfigClient.isAllowAttributes()) return;

        // Armor items always return here, so armor never gets a section. Other items continue only
        // if their main-hand modifiers contain Attributes.f_22281_; an item with no main-hand
        // modifiers returns.
        if(!(stack.m_41720_() instanceof ArmorItem)){
            if(!stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_)) return;
        }else {
            //aqui debes de poner la logica de la misma forma que con las armas para insertar el elemento.
            return;
        }

        Component itemAttributeSpace = Component.m_237115_(itemAttributePath).m_130940_(ChatFormatting.GRAY);
        // getElementalTooltip may return null, in which case nothing is added.
        Component itemElemental = ElementalDamageHandler.getElementalTooltip(stack);

        if(itemElemental != null){
            // A component whose text is exactly "Physical" drops the whole section when the
            // physical-impact option is off. When that option is on, isAllowPhysicalAttribute
            // separately decides, in the default branch, whether the name line appears.
            if(itemElemental.getString().equals("Physical") && !ElementsModuleConfigClient.isAllowPhysicalImpactAttribute()){return;}
            // The order of adds is the display order: blank line, header, then the white type
            // prefix followed by the element component.
            event.getToolTip().add(itemElementalNullBlock);
            event.getToolTip().add(itemAttributeSpace);
            event.getToolTip().add(Component.m_237115_(itemElementalType).m_130940_(ChatFormatting.WHITE).m_7220_(itemElemental));
            // Matching is on exact text, case included. "Physical" or any unlisted string reaches
            // default, so the section can end right after the type line.
            switch (itemElemental.getString()) {
                // Each element adds three lines, name, buff and debuff, each appended to its own
                // white prefix.
                case "Pyro":
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPyro));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPyroBuff));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPyroDebuff));
                    break;
                case "Hydro":
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalHydro));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalHydroBuff));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalHydroDebuff));
                    break;
                case "Electro":
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalElectro));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalElectroBuff));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalElectroDebuff));
                    break;
                case "Cryo":
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalCryo));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalCryoBuff));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalCryoDebuff));
                    break;
                case "Geo":
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalGeo));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalGeoBuff));
                    event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalGeoDebuff));
                    break;
                default:
                    // The physical name line is the only one default can add, and only when this
                    // option is on.
                    if(ElementsModuleConfigClient.isAllowPhysicalAttribute()){
                        event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace).m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPhysical));
                    }
                    break;
            }
        }
    }
}
