/*
 * Registers five example items whose hooks log what the Better Combat module hands them into
 * RECEIVED, printing each line too. PassiveCharm and CombatSword only log, and ChargedSpear adds
 * charge thresholds to its ultimate. AbilityDagger ties several hooks together: its ultimate asks
 * the server for a cooldown, and its server tick runs two tag abilities with that cooldown as
 * their condition. Taking damage with it marks any active ability failed, and its client tick logs
 * each change of the dash flag. FaultyBlade's attack hook throws.
 */
package con.sleys.lazyutilities.example;

import con.sleys.lazyutilities.LazyUtilitiesCore;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponKeyEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponTickEvent;
import con.sleys.lazyutilities.modules.bettercombat.forgeevent.WeaponUltimateKeyEvent;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnCombat;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnEquipment;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnRenderPassive;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnRenderSkill;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnTickPassive;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnUltimateChargedSkill;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnUltimateSkill;
import con.sleys.lazyutilities.modules.bettercombat.interfaces.IOnUltimateValue;
import con.sleys.lazyutilities.modules.bettercombat.skills.ArmorAbilityTagHandler;
import con.sleys.lazyutilities.modules.bettercombat.skills.ArmorAbilityTagSyncHandler;
import con.sleys.lazyutilities.network.CTSMessageApplyCooldown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

/**
 * Example weapons for the Better Combat module: each hook records (and prints) what it receives.
 */
public class ExampleBetterCombatItems
{
    /**
     * Each add is synchronized by the wrapper; iterating the list needs a lock on the list itself.
     */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    /**
     * Stores the line before printing it, so a reader may see a line before its printout.
     */
    static void record(String line)
    {
        RECEIVED.add(line);
        System.out.println("[example] " + line);
    }

    /**
     * Discards the returned registry objects; nothing in this class looks the items up again.
     */
    static void register()
    {
        LazyUtilitiesExample.ITEMS.register("passive_charm", PassiveCharm::new);
        LazyUtilitiesExample.ITEMS.register("combat_sword", CombatSword::new);
        LazyUtilitiesExample.ITEMS.register("charged_spear", ChargedSpear::new);
        LazyUtilitiesExample.ITEMS.register("ability_dagger", AbilityDagger::new);
        LazyUtilitiesExample.ITEMS.register("faulty_blade", FaultyBlade::new);
    }

    /** Ticks each side while held. */
    public static class PassiveCharm extends Item implements IOnTickPassive
    {
        PassiveCharm() { super(new Item.Properties()); }

        @Override
        public void clientThread(WeaponTickEvent.PassiveClientThread event, Player player, Level world, CompoundTag data)
        {
            // Logs the held item and the level's side flag, so each tick shows which side ran it.
            record("clientThread " + event.getItem() + " client=" + world.f_46443_);
        }

        @Override
        public void serverThread(WeaponTickEvent.PassiveServerThread event, ServerPlayer player, ServerLevel world, CompoundTag data)
        {
            record("serverThread " + event.getItem() + " client=" + world.f_46443_);
        }
    }

    /** Equip, combat, ultimate value and HUD hooks. */
    public static class CombatSword extends Item implements IOnEquipment, IOnCombat, IOnUltimateValue, IOnRenderPassive, IOnRenderSkill
    {
        CombatSword() { super(new Item.Properties()); }

        @Override
        public void onInitiate(WeaponKeyEvent.ItemHandEvent event, Player player, Level world, CompoundTag data)
        {
            record("onInitiate " + event.getTo().m_41720_());
        }

        @Override
        public void onRemove(WeaponKeyEvent.ItemHandEvent event, Player player, Level world, CompoundTag data)
        {
            record("onRemove " + event.getFrom().m_41720_());
        }

        @Override
        public void onDealDamage(LivingHurtEvent event, Player player, LivingEntity target, float dealtDamage, ItemStack item)
        {
            record("onDealDamage " + target.m_7755_().getString() + " " + dealtDamage);
        }

        @Override
        public void onTakeDamage(LivingHurtEvent event, Player player, Entity attacker, float dealtDamage)
        {
            // The attacker may be null, which is logged as none.
            record("onTakeDamage " + (attacker == null ? "none" : attacker.m_7755_().getString()) + " " + dealtDamage);
        }

        @Override
        public void onAttackEntity(AttackEntityEvent event, Player player, Entity target, ItemStack item)
        {
            record("onAttackEntity " + target.m_7755_().getString());
        }

        @Override
        public void onUltimateValue(Player player, float additionalValue, ItemStack item)
        {
            record("onUltimateValue " + additionalValue);
        }

        @Override
        public void OnRenderPassive(GuiGraphics graphics, LocalPlayer player, int screenWidth, int screenHeight, float partialTick)
        {
            // Drawn 4 from the left and 20 above the bottom, in white. The skill text mirrors it
            // at screenWidth - 60, e.g. x = 420 on a 480-wide screen.
            graphics.m_280488_(Minecraft.m_91087_().f_91062_, "Pasiva", 4, screenHeight - 20, 0xFFFFFF);
        }

        @Override
        public void OnRenderSkill(GuiGraphics graphics, LocalPlayer player, int screenWidth, int screenHeight, float partialTick)
        {
            graphics.m_280488_(Minecraft.m_91087_().f_91062_, "Habilidad", screenWidth - 60, screenHeight - 20, 0xFFFFFF);
        }
    }

    /** A tap is its plain ultimate; holding charges it. */
    public static class ChargedSpear extends Item implements IOnUltimateSkill, IOnUltimateChargedSkill
    {
        ChargedSpear() { super(new Item.Properties()); }

        /**
         * Charge thresholds in rising order: min 4, full 20, max 40. onUltimateChargedSkill
         * receives the charge time and the type the module chose.
         */
        @Override public int getMinCharge() { return 4; }
        @Override public int getFullCharge() { return 20; }
        @Override public int getMaxCharge() { return 40; }
        @Override public boolean needExecute() { return true; }
        @Override public String getSkillName() { return "Lanza Cargada"; }

        @Override
        public void onUltimateSkill(WeaponUltimateKeyEvent.UltimateSkill event)
        {
            record("onUltimateSkill " + event.getItem());
        }

        @Override
        public void onUltimateChargedSkill(WeaponUltimateKeyEvent.ChargedUltimateSkill event, int chargeTime, WeaponUltimateKeyEvent.ChargeSkillType type)
        {
            record("onUltimateChargedSkill " + type + " " + chargeTime);
        }
    }

    /**
     * Its ultimate puts it on cooldown (through the cooldown packet); while it cools down the server runs two abilities:
     * "example_guard" (ArmorAbilityTagHandler) and "example_dash" (ArmorAbilityTagSyncHandler, mirrored to the client).
     * Taking damage meanwhile marks both as failed.
     */
    public static class AbilityDagger extends Item implements IOnUltimateSkill, IOnTickPassive, IOnCombat
    {
        /**
         * Lives on the item object, which every stack of this item shares, so it tracks whichever
         * stack's data the client tick last saw change.
         */
        private boolean clientDash;

        AbilityDagger() { super(new Item.Properties()); }

        @Override public boolean needExecute() { return true; }

        @Override
        public void onUltimateSkill(WeaponUltimateKeyEvent.UltimateSkill event)
        {
            record("onUltimateSkill " + event.getItem());
            // Asks the server for a cooldown of 5 on the main-hand slot; serverThread then reads
            // this item's cooldown as the condition for both abilities.
            LazyUtilitiesCore.PACKET_HANDLER.sendToServer(new CTSMessageApplyCooldown(EquipmentSlot.MAINHAND, 5));
        }

        @Override
        public void clientThread(WeaponTickEvent.PassiveClientThread event, Player player, Level world, CompoundTag data)
        {
            // Flips only when the data flag and the field disagree, so each change logs once:
            // going from false to true logs client example_dash true, and later ticks stay silent
            // until the flag changes back.
            if (data.m_128471_("example_dash") != clientDash)
            {
                clientDash = !clientDash;
                record("client example_dash " + clientDash);
            }
        }

        @Override
        public void serverThread(WeaponTickEvent.PassiveServerThread event, ServerPlayer player, ServerLevel world, CompoundTag data)
        {
            // Read once per tick and passed as the condition to both handlers.
            boolean inCooldown = player.m_36335_().m_41519_(this);
            for (String tag : new String[] { "example_guard", "example_dash" })
            {
                // The callbacks are built fresh for each tag, so every log line names its own
                // ability.
                Runnable onInitiate = () -> record(tag + " initiate");
                Runnable onUpdate = () -> record(tag + " update");
                Runnable onRemove = () -> record(tag + " remove");
                Runnable onFail = () -> record(tag + " fail");
                Runnable onFailExecution = () -> record(tag + " fail execution");
                // The guard uses the plain tag handler. The dash uses the sync handler with SERVER
                // execution, and its flag is the one clientThread watches.
                if (tag.equals("example_guard"))
                    new ArmorAbilityTagHandler(player).handleAbility(tag, inCooldown, onInitiate, onUpdate, onRemove, onFail, onFailExecution);
                else
                    new ArmorAbilityTagSyncHandler(player, LazyUtilitiesCore.ExecutionType.SERVER).handleAbility(tag, inCooldown, onInitiate, onUpdate, onRemove, onFail, onFailExecution);
            }
        }

        @Override
        public void onTakeDamage(LivingHurtEvent event, Player player, Entity attacker, float dealtDamage)
        {
            // Works on the same persistent data the tag handlers are given through the player.
            CompoundTag data = player.getPersistentData();
            // Only a tag whose own flag is set is failed. Its keys are formed by suffix, e.g.
            // example_dash becomes example_dash_fail and example_dash_fail_execution.
            for (String tag : new String[] { "example_guard", "example_dash" })
                if (data.m_128471_(tag))
                {
                    data.m_128379_(tag + "_fail", true);
                    data.m_128379_(tag + "_fail_execution", true);
                }
        }

        /**
         * Empty bodies: IOnCombat requires these methods, and the dagger reacts only to damage
         * taken.
         */
        @Override public void onDealDamage(LivingHurtEvent event, Player player, LivingEntity target, float dealtDamage, ItemStack item) {}

        @Override public void onAttackEntity(AttackEntityEvent event, Player player, Entity target, ItemStack item) {}
    }

    /** An addon weapon with a fault: its attack hook throws. */
    public static class FaultyBlade extends Item implements IOnCombat
    {
        FaultyBlade() { super(new Item.Properties()); }

        @Override public void onDealDamage(LivingHurtEvent event, Player player, LivingEntity target, float dealtDamage, ItemStack item) {}

        @Override public void onTakeDamage(LivingHurtEvent event, Player player, Entity attacker, float dealtDamage) {}

        @Override
        public void onAttackEntity(AttackEntityEvent event, Player player, Entity target, ItemStack item)
        {
            // Thrown on every attack with this item and not caught here; the other two IOnCombat
            // hooks are empty.
            throw new IllegalStateException("faulty_blade: fallo al atacar");
        }
    }
}
