package con.sleys.lazyutilities.example;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.interfaces.IParticleEmitterPacket;
import con.sleys.lazyutilities.interfaces.IWeaponCodexEF;
import con.sleys.lazyutilities.modules.epicfight.anotations.GlobalSkill;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.AnimationsRegisterEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.GlobalSkillEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.InnateSkillListenerEvent;
import con.sleys.lazyutilities.modules.epicfight.forgeevents.StaminaOverlayEvent;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IAnticipationState;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IAttackState;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IEntityState;
import con.sleys.lazyutilities.modules.epicfight.interfaces.IRecoveryState;
import con.sleys.lazyutilities.modules.epicfight.model.ModelCoordLecter;
import con.sleys.lazyutilities.modules.epicfight.model.ModelWeaponLecter;
import con.sleys.lazyutilities.modules.epicfight.model.ParticlePoseEngineComplex;
import con.sleys.lazyutilities.modules.epicfight.model.ParticlePoseEngineSimple;
import con.sleys.lazyutilities.modules.epicfight.model.ParticlePoseEngineWeaponComplex;
import con.sleys.lazyutilities.modules.epicfight.model.PoseParticleEngineWeaponSimple;
import con.sleys.lazyutilities.modules.epicfight.registry.GlobalSkillDispatcher;
import con.sleys.lazyutilities.modules.epicfight.runner.register.RequestRecordsManager;
import con.sleys.lazyutilities.modules.epicfight.skills.ArmorAbilityHandler;
import con.sleys.lazyutilities.modules.epicfight.skills.ExtendedSkill;
import con.sleys.lazyutilities.modules.epicfight.utilities.StringToAnimatorAcessor;
import con.sleys.lazyutilities.modules.epicfight.utilities.ValueModifierUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKey;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/**
 * The example addon's Epic Fight part: a blade with attack states and an innate skill, skills, global skills,
 * a stamina bar, particles along the blade and the helpers addons call.
 */
public class EpicFightExample
{
    /** What the addon saw, in order (read by the tests). */
    /** What the addon received, each line also printed as "[example] ..." so a run shows it. */
    public static final List<String> EVENTS = new ArrayList<>()
    {
        @Override
        public boolean add(String line)
        {
            System.out.println("[example] " + line);
            return super.add(line);
        }
    };
    public static int idleTicks;
    public static int continuousTicks;
    public static int emitted;

    public static final RegistryObject<Item> STATE_BLADE = LazyUtilitiesExample.ITEMS.register("state_blade", StateBlade::new);
    public static final RegistryObject<Item> PLAIN_BLADE = LazyUtilitiesExample.ITEMS.register("plain_blade", () -> new Blade(new Item.Properties()));

    public static final Skill WATCHED = new Skill(new SkillBuilder<>().setRegistryName(ResourceLocation.fromNamespaceAndPath(LazyUtilitiesExample.MODID, "watched"))) {};
    public static final Skill IDLE = new IdleSkill(new SkillBuilder<>().setRegistryName(ResourceLocation.fromNamespaceAndPath(LazyUtilitiesExample.MODID, "idle")));
    public static final SkillDataKey<Boolean> ARMOR_ACTIVE = SkillDataKey.createDataKey(false);

    public static final AnimationManager.AnimationAccessor<StaticAnimation> IDLE_ANIMATION = new AnimationManager.AnimationAccessor<>(LazyUtilitiesExample.MODID + ":idle", new StaticAnimation(LazyUtilitiesExample.MODID + ":idle"));

    public static void register(FMLJavaModLoadingContext context)
    {
        context.getModEventBus().register(EpicFightExample.class);
        MinecraftForge.EVENT_BUS.register(GameEvents.class);
        InnateSkillListenerEvent.registerSkillToWatch(WATCHED);
        GlobalSkillEvent.register(LazyUtilitiesExample.MODID, "burning.tag");
        GlobalSkillDispatcher.register(new FrostSkills());
        RequestRecordsManager.requestExtraction("epicacg", "efaddon");
        RequestRecordsManager.addRequestComment("epicacg", "Epic Fight ACG", "efaddon", "EF Addon");
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event)
    {
        EpicFightCapabilities.ITEM_CAPABILITIES.put(STATE_BLADE.get(), new CapabilityItem(WATCHED));
        ValueModifier merged = ValueModifierUtil.merge(new ValueModifier.Unified(2.0F, 1.5F, Float.NaN), ValueModifierUtil.empty());
        EVENTS.add("modifier:" + ValueModifierUtil.getTotalValue(merged, 10.0F));
        EVENTS.add("accessor:" + StringToAnimatorAcessor.getAnimationFromString(EpicFightExample.class.getName() + ".IDLE_ANIMATION").map(a -> a.registryName()).orElse("none"));
    }

    @SubscribeEvent
    public static void registerAnimations(AnimationManager.AnimationRegistryEvent event)
    {
        AnimationsRegisterEvent.Register register = AnimationsRegisterEvent.createForEF10(event, LazyUtilitiesExample.MODID);
        Consumer<Object> builder = b -> {};
        register.tryRegister(builder);
        EVENTS.add("animations:" + register.getCurrentVersion() + " " + event.builders.keySet());
    }

    public static class GameEvents
    {
        @SubscribeEvent
        public static void skillActive(InnateSkillListenerEvent.SkillActivedEvent event)
        {
            record("innate:active:" + side(event.getPlayer()) + ":" + event.getSkill());
        }

        @SubscribeEvent
        public static void skillInactive(InnateSkillListenerEvent.SkillDeactivatedEvent event)
        {
            record("innate:inactive:" + side(event.getPlayer()) + ":" + event.getSkill());
        }

        @SubscribeEvent
        public static void activation(GlobalSkillEvent.ActivationEvent event)
        {
            EVENTS.add("global:activation:" + side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey());
        }

        @SubscribeEvent
        public static void continuous(GlobalSkillEvent.ContinuousEvent event)
        {
            continuousTicks++;
        }

        @SubscribeEvent
        public static void deactivation(GlobalSkillEvent.DeactivationEvent event)
        {
            EVENTS.add("global:deactivation:" + side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey());
        }

        @SubscribeEvent
        public static void stamina(StaminaOverlayEvent.RenderEvent event)
        {
            event.renderStaminaBar(StaminaOverlayEvent.RenderEffect.DIRECT, 10, 100, 4, 50);
        }
    }

    /** Keeps an event once per kind and side (the listener events come every tick). */
    private static void record(String event)
    {
        if (EVENTS.isEmpty() || !EVENTS.get(EVENTS.size() - 1).equals(event)) EVENTS.add(event);
    }

    private static String side(Player player)
    {
        return player.m_9236_().f_46443_ ? "client" : "server";
    }

    public static class FrostSkills
    {
        @GlobalSkill(modId = LazyUtilitiesExample.MODID, keySkill = "frost.tag")
        public void onFrost(GlobalSkillEvent.ActivationEvent event)
        {
            EVENTS.add("dispatcher:activation:" + side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey());
        }

        @GlobalSkill(modId = LazyUtilitiesExample.MODID, keySkill = "frost.tag")
        public void offFrost(GlobalSkillEvent.DeactivationEvent event)
        {
            EVENTS.add("dispatcher:deactivation:" + side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey());
        }
    }

    public static class Blade extends Item
    {
        public Blade(Properties properties)
        {
            super(properties);
        }

        @Override
        public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot)
        {
            return slot == EquipmentSlot.MAINHAND ? ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(java.util.UUID.nameUUIDFromBytes("state_blade".getBytes()), "Weapon modifier", 6.0, AttributeModifier.Operation.ADDITION)) : ImmutableMultimap.of();
        }
    }

    public static class StateBlade extends Blade implements IEntityState, IAnticipationState, IAttackState, IRecoveryState, IWeaponCodexEF
    {
        public StateBlade()
        {
            super(new Item.Properties().m_41487_(1));
        }

        @Override
        public boolean transferInnateSkill()
        {
            return true;
        }

        @Override
        public void AttackInteractionState(PlayerPatch<?> playerPatch, Player player, int state)
        {
            record("state:" + side(player) + ":" + state);
        }

        @Override
        public void AnticipationState(PlayerPatch<?> playerPatch, Player player, boolean isAnticipation)
        {
            EVENTS.add("anticipation:" + side(player));
        }

        @Override
        public void AttackState(PlayerPatch<?> playerPatch, Player player, boolean isAttacking)
        {
            EVENTS.add("attack:" + side(player));
            if (!player.m_9236_().f_46443_) return;
            // on the client: particles at the hand joint and along the blade
            IParticleEmitterPacket counter = (level, pos, dir) -> emitted++;
            List<Vec3> points = List.of(new Vec3(0, 0, 0), new Vec3(0, 0.5, 0));
            ParticlePoseEngineSimple.generateParticles(player, "Tool_R", points, 1.0, new Vec3(0.1, 0.1, 0.1), Vec3.f_82478_, ParticleTypes.f_123744_, 100.0F);
            ParticlePoseEngineComplex.generateParticles(player, "Tool_R", points, 1.0, new Vec3(0.1, 0.1, 0.1), Vec3.f_82478_, counter, 100.0F);
            PoseParticleEngineWeaponSimple.generateHandParticles(player, InteractionHand.MAIN_HAND, ParticleTypes.f_123744_, 100.0F);
            ParticlePoseEngineWeaponComplex.generateHandParticles(player, InteractionHand.MAIN_HAND, counter, 100.0F);
            EVENTS.add("blade:" + ModelWeaponLecter.getBladeLength(player.m_21205_()).start);
            EVENTS.add("tool:" + ModelCoordLecter.getModelWorldPosition(playerPatch, playerPatch.getArmature().searchJointByName("Tool_R"), 1.0F, Vec3.f_82478_));
        }

        @Override
        public void RecoveryState(PlayerPatch<?> playerPatch, Player player, boolean isRecovery)
        {
            EVENTS.add("recovery:" + side(player));
        }
    }

    public static class IdleSkill extends ExtendedSkill
    {
        public IdleSkill(SkillBuilder<? extends Skill> builder)
        {
            super(builder);
        }

        @Override
        public boolean implementIdleAnimations()
        {
            return true;
        }

        @Override
        public void ServerThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData)
        {
            new ArmorAbilityHandler(container, player, persistentData, container.getDataManager()).handleAbility(
                    "example.armor", "example.armor.no_ef", ARMOR_ACTIVE, null, null, true,
                    () -> EVENTS.add("armor:initiate"), null, null, null, null);
        }

        @Override
        public void IdleAnimations(SkillDataManager skillData, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData)
        {
            if (idleTicks++ == 0) EVENTS.add("idle:start");
        }

        @Override
        public void resetIdleData(SkillDataManager skillData, ServerPlayer player, int resetValue)
        {
            EVENTS.add("idle:reset after " + idleTicks);
            idleTicks = 0;
        }
    }
}
