/*
 * Adds an elemental section to the tooltip of non-armour items that have an Attributes.f_22281_
 * modifier in the main hand, when the config option is on.
 * ElementalDamageHandler.getElementalTooltip supplies the element, and a null result adds nothing.
 * The section is a blank line, a grey header and a type line. It then has a name, buff and debuff
 * line for Pyro, Hydro, Electro, Cryo or Geo, or a single Physical line for any other text. The
 * coloured components are built once as static constants and reused for every tooltip.
 */
package con.sleys.net.elements.events.attributes;

import con.sleys.net.elements.combat.ElementalDamageHandler;
import con.sleys.net.lazyutilities.config.LazyUtilitiesConfigFile;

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

@Mod.EventBusSubscriber(modid = "elements", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AddElementToAttributes {

    // Claves de traducción usadas
    private static final String itemAttributePath = "tooltip.elements.attribute.space";
    // --- Claves para el bloque de tipo elemental genérico ---
    private static final String itemElementalType = "tooltip.elements.attribute.type";
    /**
     * These three keys label an element's three lines, and each label has the element component
     * appended to it.
     */
    private static final String itemElementalTypeSpace = "tooltip.elements.attribute.type.space";
    private static final String itemElementalTypeBuff = "tooltip.elements.attribute.type.buff";
    private static final String itemElementalTypeDebuff = "tooltip.elements.attribute.type.debuff";
    // --- Componentes pre-construidos para cada elemento ---
    private final static Component itemElementalNullBlock = Component.m_237113_(" ");
    /**
     * Used only by the default branch of the switch.
     */
    private final static Component itemElementalPhysical = Component
            .m_237115_("tooltip.elements.attribute.type.physical")
            .m_130948_(Style.f_131099_.m_178520_(0xFFAAAAAA));
    // Pyro
    private final static Component itemElementalPyro = Component.m_237115_("tooltip.elements.attribute.type.pyro")
            .m_130948_(Style.f_131099_.m_178520_(0xFFD46A6A));
    /**
     * An element's name, buff and debuff components share one colour value, so changing a colour
     * means editing three constants.
     */
    private final static Component itemElementalPyroBuff = Component
            .m_237115_("tooltip.elements.attribute.type.pyro.desc_buff")
            .m_130948_(Style.f_131099_.m_178520_(0xFFD46A6A));
    private final static Component itemElementalPyroDebuff = Component
            .m_237115_("tooltip.elements.attribute.type.pyro.desc_debuff")
            .m_130948_(Style.f_131099_.m_178520_(0xFFD46A6A));
    // Hydro
    private final static Component itemElementalHydro = Component.m_237115_("tooltip.elements.attribute.type.hydro")
            .m_130948_(Style.f_131099_.m_178520_(0xFF7F9BD5));
    /**
     * Used only in the "Hydro" case, like the Hydro debuff below.
     */
    private final static Component itemElementalHydroBuff = Component
            .m_237115_("tooltip.elements.attribute.type.hydro.desc_buff")
            .m_130948_(Style.f_131099_.m_178520_(0xFF7F9BD5));
    private final static Component itemElementalHydroDebuff = Component
            .m_237115_("tooltip.elements.attribute.type.hydro.desc_debuff")
            .m_130948_(Style.f_131099_.m_178520_(0xFF7F9BD5));
    // Cryo
    private final static Component itemElementalCryo = Component.m_237115_("tooltip.elements.attribute.type.cryo")
            .m_130948_(Style.f_131099_.m_178520_(0xFF7FD5D5));

    /**
     * Used only in the "Cryo" case.
     */
    private final static Component itemElementalCryoBuff = Component
            .m_237115_("tooltip.elements.attribute.type.cryo.desc_buff")
            .m_130948_(Style.f_131099_.m_178520_(0xFF7FD5D5));

    private final static Component itemElementalCryoDebuff = Component
            .m_237115_("tooltip.elements.attribute.type.cryo.desc_debuff")
            .m_130948_(Style.f_131099_.m_178520_(0xFF7FD5D5));
    // Electro
    private final static Component itemElementalElectro = Component.m_237115_("tooltip.elements.attribute.type.electro")
            .m_130948_(Style.f_131099_.m_178520_(0xFFA07FBE));

    /**
     * Used only in the "Electro" case.
     */
    private final static Component itemElementalElectroBuff = Component
            .m_237115_("tooltip.elements.attribute.type.electro.desc_buff")
            .m_130948_(Style.f_131099_.m_178520_(0xFFA07FBE));

    private final static Component itemElementalElectroDebuff = Component
            .m_237115_("tooltip.elements.attribute.type.electro.desc_debuff")
            .m_130948_(Style.f_131099_.m_178520_(0xFFA07FBE));
    // Geo
    private final static Component itemElementalGeo = Component.m_237115_("tooltip.elements.attribute.type.geo")
            .m_130948_(Style.f_131099_.m_178520_(0xFFD6B974));

    /**
     * Used only in the "Geo" case.
     */
    private final static Component itemElementalGeoBuff = Component
            .m_237115_("tooltip.elements.attribute.type.geo.desc_buff")
            .m_130948_(Style.f_131099_.m_178520_(0xFFD6B974));

    private final static Component itemElementalGeoDebuff = Component
            .m_237115_("tooltip.elements.attribute.type.geo.desc_debuff")
            .m_130948_(Style.f_131099_.m_178520_(0xFFD6B974));

    @SuppressWarnings("null")
    @SubscribeEvent
    public static void InjectElementToAttribute(final ItemTooltipEvent event) {

        final ItemStack stack = event.getItemStack();

        // When the option is off, the method returns before reading the item at all.
        if (!LazyUtilitiesConfigFile.showElementalAttributes())
            return;

        // Armour is skipped even if it carries the attribute checked next.
        if (stack.m_41720_() instanceof ArmorItem)
            return;

        // Only MAINHAND modifiers are checked, so an item that has the attribute only in another
        // slot gets no section.
        if (!stack.m_41638_(EquipmentSlot.MAINHAND).containsKey(Attributes.f_22281_))
            return;

        final Component itemAttributeSpace = Component.m_237115_(itemAttributePath).m_130940_(ChatFormatting.GRAY);

        Component itemElemental = ElementalDamageHandler.getElementalTooltip(stack);

        // This check comes before any add, so a null element leaves the tooltip with no spacer or
        // header.
        if (itemElemental == null)
            return;

        // All lines go after whatever the tooltip already holds, in this order: spacer, header,
        // type line, then the element lines.
        event.getToolTip().add(itemElementalNullBlock);
        event.getToolTip().add(itemAttributeSpace);
        // The type line always shows the element text as returned, even when the switch later
        // falls through to Physical.
        event.getToolTip().add(Component.m_237115_(itemElementalType).m_130940_(ChatFormatting.WHITE)
                .m_7220_(itemElemental));

        // Leer el Component a su String para poder usar SWITCH
        switch (itemElemental.getString()) {
            // The switch matches the exact text from getString(). A different case or any other
            // wording goes to the default branch.
            case "Pyro" -> {
                event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPyro));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPyroBuff));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPyroDebuff));
            }
            // Each named case adds the same three lines, with the label keys shared and only the
            // element components changed.
            case "Hydro" -> {
                event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalHydro));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalHydroBuff));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalHydroDebuff));
            }
            case "Electro" -> {
                event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalElectro));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalElectroBuff));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalElectroDebuff));
            }
            case "Cryo" -> {
                event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalCryo));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalCryoBuff));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalCryoDebuff));
            }
            // Geo is the last named case, and any text after it reaches the default branch.
            case "Geo" -> {
                event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalGeo));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeBuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalGeoBuff));
                event.getToolTip().add(Component.m_237115_(itemElementalTypeDebuff)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalGeoDebuff));
            }
            // Unknown text gets one extra line with the Physical component, and no buff or debuff
            // lines.
            default -> {
                // Por defecto se usa Physical
                event.getToolTip().add(Component.m_237115_(itemElementalTypeSpace)
                        .m_130940_(ChatFormatting.WHITE).m_7220_(itemElementalPhysical));
            }
        }
    }

}
