/*
 * Works out an attack value and element names from the two items an entity holds.
 * getElementalDamage reads each hand through getElementalData, which combines two results for that
 * hand's slot: the first known element tag in the item's "Tags" list, and the value from
 * getAttackDamage. A hand counts as valid only when its damage is above 2.0. The validity of the
 * two hands decides the combined value returned in an ElementalResult.
 */
package con.sleys.lazyutilities.modules.elements.combat.handlers;

import com.google.common.collect.Multimap;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;

import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ElementalDamageDealerHandler {

    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);

    public static ElementalResult getElementalDamage(LivingEntity entity) {
        ItemStack mainHand = entity.m_21205_();
        ItemStack offHand = entity.m_21206_();

        ElementalData mainHandData = getElementalData(mainHand, EquipmentSlot.MAINHAND);
        ElementalData offHandData = getElementalData(offHand, EquipmentSlot.OFFHAND);

        // Con dos armas válidas cada una aporta el 65% de su daño.
        boolean validWeapon = mainHandData.valid || offHandData.valid;
        // If both hands are valid, mainhand 7 and offhand 4 give 7*0.65 + 4*0.65 = 7.15. If one
        // hand is valid, its damage is used alone, so mainhand 7 with an empty offhand gives 7. If
        // neither hand is valid, the value is 1.0.
        float damageValue = validWeapon
                ? (mainHandData.valid && offHandData.valid
                ? (mainHandData.damage * 0.65f) + (offHandData.damage * 0.65f)
                : (mainHandData.valid ? mainHandData.damage : offHandData.damage))
                : 1.0f;

        // Element names are passed even for an invalid hand, so a tagged but weak item still
        // reports its element; an empty hand reports "Invalid".
        return new ElementalResult(mainHandData.element, offHandData.element, damageValue, validWeapon);
    }

    private static ElementalData getElementalData(ItemStack weapon, EquipmentSlot slot) {
        // An empty stack is marked invalid at once with damage 1.0 and is never read for tags.
        if (weapon.m_41619_()) return new ElementalData("Invalid", 1.0f, false);

        String element = getElementalValue(weapon);
        float damage = getAttackDamage(weapon, slot);
        // Since getAttackDamage adds 1, a hand needs a modifier value above 1.0 to be valid; an
        // item with no modifier gets 0 and is invalid.
        boolean valid = damage > 2.0f;
        return new ElementalData(element, damage, valid);
    }

    public static String getElementalValue(ItemStack weapon) {
        // NBT type 9 is a list and 8 a string, so only a "Tags" list of strings is read; the first
        // recognized entry wins and unknown entries are skipped.
        if (weapon.m_41782_() && weapon.m_41783_().m_128425_("Tags", 9)) {
            ListTag tags = weapon.m_41783_().m_128437_("Tags", 8);
            for (int i = 0; i < tags.size(); i++) {
                switch (tags.m_128778_(i)) {
                    case "elements:pyro" -> {
                        return "Pyro";
                    }
                    case "elements:hydro" -> {
                        return "Hydro";
                    }
                    case "elements:electro" -> {
                        return "Electro";
                    }
                    case "elements:cryo" -> {
                        return "Cryo";
                    }
                    case "elements:geo" -> {
                        return "Geo";
                    }
                }
            }
        }
        return "Invalid";
    }

    public static float getAttackDamage(ItemStack stack, EquipmentSlot slot) {
        if (stack.m_41619_()) return 0.0f;

        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(slot);
        // Only the first modifier counts, so with several the result follows the multimap's order;
        // a value of 6 returns 7.0, and no modifier returns 0.
        for (AttributeModifier modifier : modifiers.get(Attributes.f_22281_)) {
            return (float) modifier.m_22218_() + 1.0f;
        }
        return 0.0f;
    }

    public static class ElementalResult {
        public final String elementMainHand;
        public final String elementOffHand;
        public final float damageValue;
        public final boolean validWeapon;

        public ElementalResult(String elementMainHand, String elementOffHand, float damageValue, boolean validWeapon) {
            this.elementMainHand = elementMainHand;
            this.elementOffHand = elementOffHand;
            this.damageValue = damageValue;
            this.validWeapon = validWeapon;
        }
    }

    private static class ElementalData {
        public final String element;
        public final float damage;
        public final boolean valid;

        public ElementalData(String element, float damage, boolean valid) {
            this.element = element;
            this.damage = damage;
            this.valid = valid;
        }
    }
}
