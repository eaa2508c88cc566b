/*
 * Declares four example items for the codex interfaces. Their codex methods return a name, lore,
 * skills, passives or an ultimate entry as translation-key components. The sword implements both
 * weapon codex interfaces and the chestplate the armor one. The blank sword returns empty lore and
 * lists, and the stick implements none. Each item is registered from a static field, so the class
 * must be initialized before ITEMS fires, which calling the empty register method does.
 */
package con.sleys.lazyutilities.example;

import java.util.List;

import con.sleys.lazyutilities.interfaces.IArmorCodex;
import con.sleys.lazyutilities.interfaces.IWeaponCodex;
import con.sleys.lazyutilities.interfaces.IWeaponCodexBC;
import con.sleys.lazyutilities.records.ItemInnateSkills;
import con.sleys.lazyutilities.records.ItemPassiveCodex;
import con.sleys.lazyutilities.records.ItemSkillsCodex;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

/**
 * Example codex items: a weapon and an armor piece with lore, skills and passives, a weapon whose codex is still
 * empty, and a plain item.
 */
public class ExampleCodexItems
{
    /**
     * Each initializer runs on class load and queues its item with ITEMS under the given name.
     */
    public static final RegistryObject<Item> CODEX_SWORD = LazyUtilitiesExample.ITEMS.register("codex_sword", CodexSword::new);
    public static final RegistryObject<Item> CODEX_CHESTPLATE = LazyUtilitiesExample.ITEMS.register("codex_chestplate", CodexChestplate::new);
    public static final RegistryObject<Item> BLANK_CODEX_SWORD = LazyUtilitiesExample.ITEMS.register("blank_codex_sword", BlankCodexSword::new);
    /**
     * Implements no codex interface, as the plain case beside the codex items.
     */
    public static final RegistryObject<Item> PLAIN_STICK = LazyUtilitiesExample.ITEMS.register("plain_stick", () -> new Item(new Item.Properties()));

    /**
     * The body is empty; calling it loads the class and so runs the static registrations above.
     */
    public static void register()
    {
    }

    public static class CodexSword extends Item implements IWeaponCodex, IWeaponCodexBC
    {
        public CodexSword()
        {
            super(new Item.Properties().m_41503_(1200));
        }

        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag)
        {
            // Both tooltip lines are translation keys styled dark green, so their text comes from
            // the language file.
            tooltip.add(Component.m_237115_("item.lazy_utilities_example.codex_sword.damage").m_130940_(ChatFormatting.DARK_GREEN));
            tooltip.add(Component.m_237115_("item.lazy_utilities_example.codex_sword.speed").m_130940_(ChatFormatting.DARK_GREEN));
        }

        @Override
        public Component getItemName(ItemStack itemStack) { return itemStack.m_41786_(); }

        @Override
        public Component getWeaponLore(ItemStack itemStack) { return Component.m_237115_("item.lazy_utilities_example.codex_sword.lore"); }

        /**
         * Returns one immutable passive entry: a gold title key and a description key.
         */
        @Override
        public List<ItemPassiveCodex> getPassives(ItemStack itemStack)
        {
            return List.of(new ItemPassiveCodex(Component.m_237115_("item.lazy_utilities_example.codex_sword.passive").m_130940_(ChatFormatting.GOLD),
                    Component.m_237115_("item.lazy_utilities_example.codex_sword.passive.desc")));
        }

        @Override
        public List<ItemSkillsCodex> getSkills(ItemStack itemStack)
        {
            return List.of(new ItemSkillsCodex(Component.m_237115_("item.lazy_utilities_example.codex_sword.skill").m_130940_(ChatFormatting.AQUA),
                    Component.m_237115_("item.lazy_utilities_example.codex_sword.skill.desc")));
        }

        /**
         * The single ultimate entry holds a translated name, the literal text 40 and a translated
         * description, in that order.
         */
        @Override
        public List<ItemInnateSkills> getUltimateSkill(ItemStack itemStack)
        {
            return List.of(new ItemInnateSkills(Component.m_237115_("item.lazy_utilities_example.codex_sword.ultimate"),
                    Component.m_237113_("40"), Component.m_237115_("item.lazy_utilities_example.codex_sword.ultimate.desc")));
        }
    }

    public static class CodexChestplate extends Item implements IArmorCodex
    {
        public CodexChestplate()
        {
            super(new Item.Properties().m_41503_(400));
        }

        @Override
        public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag)
        {
            tooltip.add(Component.m_237115_("item.lazy_utilities_example.codex_chestplate.armor").m_130940_(ChatFormatting.BLUE));
        }

        @Override
        public Component getItemName(ItemStack itemStack) { return itemStack.m_41786_(); }

        /**
         * Reports the chest slot for this armor codex; the correction factor below is 0.
         */
        @Override
        public EquipmentSlot getItemSlot() { return EquipmentSlot.CHEST; }

        @Override
        public int getCorrectionFactor() { return 0; }

        @Override
        public List<ItemPassiveCodex> getPassives(ItemStack itemStack)
        {
            return List.of(new ItemPassiveCodex(Component.m_237115_("item.lazy_utilities_example.codex_chestplate.passive").m_130940_(ChatFormatting.GOLD),
                    Component.m_237115_("item.lazy_utilities_example.codex_chestplate.passive.desc")));
        }

        @Override
        public List<ItemSkillsCodex> getSkills(ItemStack itemStack)
        {
            return List.of(new ItemSkillsCodex(Component.m_237115_("item.lazy_utilities_example.codex_chestplate.skill").m_130940_(ChatFormatting.AQUA),
                    Component.m_237115_("item.lazy_utilities_example.codex_chestplate.skill.desc")));
        }
    }

    /** A weapon whose codex has not been written yet: no lore, skills or passives. */
    public static class BlankCodexSword extends Item implements IWeaponCodex
    {
        public BlankCodexSword()
        {
            super(new Item.Properties());
        }

        @Override
        public Component getItemName(ItemStack itemStack) { return itemStack.m_41786_(); }

        /**
         * Lore is an empty component and both lists below are empty, so the codex gets no entries
         * for this sword.
         */
        @Override
        public Component getWeaponLore(ItemStack itemStack) { return Component.m_237119_(); }

        @Override
        public List<ItemPassiveCodex> getPassives(ItemStack itemStack) { return List.of(); }

        @Override
        public List<ItemSkillsCodex> getSkills(ItemStack itemStack) { return List.of(); }
    }
}
