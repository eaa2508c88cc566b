/*
 * Wires the example addon into Epic Fight and logs what each hook hears into EVENTS, so a run or a
 * test can read back what arrived and in what order. register hooks this class's static handlers
 * to the mod bus and GameEvents to the Forge bus. It also names the watched innate skill, the
 * burning global skill key and the frost dispatcher. Event handlers, the blade's state hooks and
 * the two skills all write to the shared EVENTS list, some through record, which skips a line
 * already among the last two. The hurt handler and GuardSkill share the guard's data keys: one
 * sets the fail flags while the guard is up, the other passes them to its ability handler on each
 * server call.
 */
package con.sleys.lazyutilities.example;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.interfaces.IParticleEmitterPacket;
import con.sleys.lazyutilities.interfaces.IWeaponCodex;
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
import con.sleys.lazyutilities.modules.epicfight.skills.ArmorAbilitySyncHandler;
import con.sleys.lazyutilities.modules.epicfight.skills.ExtendedSkill;
import con.sleys.lazyutilities.modules.epicfight.utilities.StringToAnimatorAcessor;
import con.sleys.lazyutilities.modules.epicfight.utilities.ValueModifierUtil;
import con.sleys.lazyutilities.records.ItemPassiveCodex;
import con.sleys.lazyutilities.records.ItemSkillsCodex;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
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
    /** What the addon received, in order (read by the tests), each line also printed as "[example] ..." so a run shows it. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>()
    {
        // Overrides add on the inner list, so the print happens inside the synchronized wrapper's
        // lock and just before the line is stored; printed order therefore matches stored order
        // across both sides.
        @Override
        public boolean add(String line)
        {
            System.out.println("[example] " + line);
            return super.add(line);
        }
    });
    /**
     * Counts IdleSkill's idle calls since the last reset; while it is zero, the next idle call
     * logs idle:start.
     */
    public static int idleTicks;
    /**
     * Rises on every continuous global skill event, while EVENTS keeps only the first one per side
     * and key.
     */
    public static int continuousTicks;
    /** The global skill keys (per side) whose first continuous tick was printed since their activation. */
    private static final Set<String> continuing = Collections.synchronizedSet(new HashSet<>());

    /**
     * Both blades enter ITEMS when this class initializes; their get() is only usable once the
     * item registry has run, which is why it is called in commonSetup.
     */
    public static final RegistryObject<Item> STATE_BLADE = LazyUtilitiesExample.ITEMS.register("state_blade", StateBlade::new);
    public static final RegistryObject<Item> PLAIN_BLADE = LazyUtilitiesExample.ITEMS.register("plain_blade", () -> new Blade(new Item.Properties()));

    /**
     * register names this skill to the innate skill listener, and commonSetup builds STATE_BLADE's
     * capability from it, which is how its active and inactive events reach GameEvents.
     */
    public static final Skill WATCHED = new Skill(new SkillBuilder<>().setRegistryName(ResourceLocation.fromNamespaceAndPath(LazyUtilitiesExample.MODID, "watched"))) {};
    public static final Skill IDLE = new IdleSkill(new SkillBuilder<>().setRegistryName(ResourceLocation.fromNamespaceAndPath(LazyUtilitiesExample.MODID, "idle")));
    public static final Skill GUARD = new GuardSkill(new SkillBuilder<>().setRegistryName(ResourceLocation.fromNamespaceAndPath(LazyUtilitiesExample.MODID, "guard")));
    /**
     * Boolean flags held in a skill container's data manager, all starting false: ARMOR_ACTIVE for
     * IdleSkill, and the three GUARD_ keys for GuardSkill and the hurt handler.
     */
    public static final SkillDataKey<Boolean> ARMOR_ACTIVE = SkillDataKey.createDataKey(false);
    public static final SkillDataKey<Boolean> GUARD_ACTIVE = SkillDataKey.createDataKey(false);
    public static final SkillDataKey<Boolean> GUARD_FAIL = SkillDataKey.createDataKey(false);
    public static final SkillDataKey<Boolean> GUARD_FAIL_EXECUTION = SkillDataKey.createDataKey(false);

    /**
     * commonSetup looks this field up again by its path string, so the accessor log line shows
     * this registry name when the lookup resolves it, or none when it does not.
     */
    public static final AnimationManager.AnimationAccessor<StaticAnimation> IDLE_ANIMATION = new AnimationManager.AnimationAccessor<>(LazyUtilitiesExample.MODID + ":idle", new StaticAnimation(LazyUtilitiesExample.MODID + ":idle"));

    /**
     * Calling this static method also initializes the class, so both blades are placed in ITEMS
     * and the skills exist before any listener below is registered.
     */
    public static void register(FMLJavaModLoadingContext context)
    {
        // Registering the class, not an instance, hooks only its static @SubscribeEvent methods,
        // commonSetup and registerAnimations, to the mod bus; GameEvents gets the same on the
        // Forge bus.
        context.getModEventBus().register(EpicFightExample.class);
        MinecraftForge.EVENT_BUS.register(GameEvents.class);
        InnateSkillListenerEvent.registerSkillToWatch(WATCHED);
        // The GameEvents handlers log global skill events by their passive key. FrostSkills adds
        // dispatcher lines for the frost.tag key named in its annotations.
        GlobalSkillEvent.register(LazyUtilitiesExample.MODID, "burning.tag");
        GlobalSkillDispatcher.register(new FrostSkills());
        RequestRecordsManager.requestExtraction("epicacg", "efaddon");
        RequestRecordsManager.addRequestComment("epicacg", "Epic Fight ACG", "efaddon", "EF Addon");
    }

    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event)
    {
        // Runs in common setup because STATE_BLADE.get() needs the registered item; the map entry
        // pairs the blade with a CapabilityItem built from WATCHED.
        EpicFightCapabilities.ITEM_CAPABILITIES.put(STATE_BLADE.get(), new CapabilityItem(WATCHED));
        // Merges a unified modifier with an empty one and logs the merged modifier's total for a
        // base value of 10.
        ValueModifier merged = ValueModifierUtil.merge(new ValueModifier.Unified(2.0F, 1.5F, Float.NaN), ValueModifierUtil.empty());
        EVENTS.add("modifier:" + ValueModifierUtil.getTotalValue(merged, 10.0F));
        // The lookup string is this class's name plus .IDLE_ANIMATION; an empty Optional logs
        // accessor:none.
        EVENTS.add("accessor:" + StringToAnimatorAcessor.getAnimationFromString(EpicFightExample.class.getName() + ".IDLE_ANIMATION").map(a -> a.registryName()).orElse("none"));
    }

    @SubscribeEvent
    public static void registerAnimations(AnimationManager.AnimationRegistryEvent event)
    {
        // Builds the register for this mod's namespace from the Epic Fight registry event, then
        // runs an anonymous CapabilityRegisterAnimations whose buildAnimations adds nothing.
        AnimationsRegisterEvent.Register register = AnimationsRegisterEvent.createForEF10(event, LazyUtilitiesExample.MODID);
        new AnimationsRegisterEvent.CapabilityRegisterAnimations()
        {
            @Override
            protected void buildAnimations() {}
        }.capabilityRegisterAnimations(register);
        // The log line shows the register's version and the builder keys the event holds at that
        // moment.
        EVENTS.add("animations:" + register.getCurrentVersion() + " " + event.builders.keySet());
    }

    public static class GameEvents
    {
        @SubscribeEvent
        public static void skillActive(InnateSkillListenerEvent.SkillActivedEvent event)
        {
            // Uses record instead of add: these events come every tick from each side, and record
            // skips a line already among the last two entries.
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
            // Counted before the key check, so the counter includes the ticks that are not logged.
            continuousTicks++;
            String key = side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey();
            // The set's add returns true only the first time a side:key pair is seen since its
            // deactivation, so each side logs one continuous line per activation.
            if (continuing.add(key)) EVENTS.add("global:continuous:" + key);
        }

        @SubscribeEvent
        public static void deactivation(GlobalSkillEvent.DeactivationEvent event)
        {
            EVENTS.add("global:deactivation:" + side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey());
            // Removing the same side:key string lets the next activation log its first continuous
            // tick again.
            continuing.remove(side(event.getPrecursorEvent().getPlayer()) + ":" + event.getPassiveKey());
        }

        /** Damage taken while the guard is up marks it failed. */
        @SubscribeEvent
        public static void hurt(LivingHurtEvent event)
        {
            // Only server players go on; the pattern gives the cast player.
            if (!(event.getEntity() instanceof ServerPlayer player)) return;
            PlayerPatch<?> patch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
            // A missing patch, or a player without GUARD, yields null and returns below before any
            // data is read.
            SkillContainer guard = patch == null ? null : patch.getSkill(GUARD);
            if (guard == null || !guard.getDataManager().getDataValue(GUARD_ACTIVE)) return;
            // Both fail flags are set together; GuardSkill passes these same keys to
            // ArmorAbilitySyncHandler on its next server call.
            guard.getDataManager().setData(GUARD_FAIL, true);
            guard.getDataManager().setData(GUARD_FAIL_EXECUTION, true);
        }

        @OnlyIn(Dist.CLIENT)
        @SubscribeEvent
        public static void stamina(StaminaOverlayEvent.RenderEvent event)
        {
            // Fixed arguments on every render event; the client-only marker keeps this method off
            // a dedicated server.
            event.renderStaminaBar(StaminaOverlayEvent.RenderEffect.DIRECT, 10, 100, 4, 50);
        }
    }

    /** Keeps an event once per kind and side (the listener events come every tick, from each side in turn). */
    private static void record(String event)
    {
        // Looks only at the last two entries because client and server copies alternate. Example:
        // after [..., innate:active:client:S, innate:active:server:S], another
        // innate:active:client:S is found and skipped; once a different line lands between them,
        // it is logged again. With fewer than two entries, Math.max clamps the start to 0. Holding
        // EVENTS, which is the synchronized wrapper's own lock, makes the check and the add a
        // single step.
        synchronized (EVENTS) { if (!EVENTS.subList(Math.max(0, EVENTS.size() - 2), EVENTS.size()).contains(event)) EVENTS.add(event); }
    }

    private static String side(Player player)
    {
        // Reads the level's side flag: true gives client, false gives server; every side-keyed log
        // line uses this.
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

    /**
     * Shared by both blades; the bonus applies only in the main hand.
     */
    public static class Blade extends Item
    {
        public Blade(Properties properties)
        {
            super(properties);
        }

        @Override
        public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot)
        {
            // Other slots get an empty map. The UUID is derived from the bytes of state_blade, so
            // every call, and both blade items, produce the same UUID with a 6.0 addition.
            return slot == EquipmentSlot.MAINHAND ? ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(java.util.UUID.nameUUIDFromBytes("state_blade".getBytes()), "Weapon modifier", 6.0, AttributeModifier.Operation.ADDITION)) : ImmutableMultimap.of();
        }
    }

    public static class StateBlade extends Blade implements IEntityState, IAnticipationState, IAttackState, IRecoveryState, IWeaponCodex, IWeaponCodexEF
    {
        public StateBlade()
        {
            super(new Item.Properties().m_41487_(1));
        }

        @Override
        public Component getItemName(ItemStack itemStack) { return itemStack.m_41786_(); }

        /** Its codex holds only the innate skill (the Innate Skill tab shows the skill's own lines). */
        @Override
        public Component getWeaponLore(ItemStack itemStack) { return Component.m_237119_(); }

        @Override
        public List<ItemPassiveCodex> getPassives(ItemStack itemStack) { return List.of(); }

        @Override
        public List<ItemSkillsCodex> getSkills(ItemStack itemStack) { return List.of(); }

        @Override
        public boolean transferInnateSkill()
        {
            return true;
        }

        /**
         * The interaction state comes repeatedly, so it goes through record, and a state already
         * among the last two lines is not logged again.
         */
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
            // The server stops here after logging; all particle and model calls below run on the
            // client.
            if (!player.m_9236_().f_46443_) return;
            // on the client: particles at the hand joint and along the blade
            IParticleEmitterPacket sparks = new ParticlePoseEngineComplex().new SimpleParticleEmitter(ParticleTypes.f_123783_);
            // The sparks emitter is built through a ParticlePoseEngineComplex instance because
            // SimpleParticleEmitter is an inner class, and both complex calls reuse it. The points
            // are two offsets from the Tool_R joint, at 0 and at 0.5 on Y, and are shared by both
            // joint calls.
            List<Vec3> points = List.of(new Vec3(0, 0, 0), new Vec3(0, 0.5, 0));
            ParticlePoseEngineSimple.generateParticles(player, "Tool_R", points, 1.0, new Vec3(0.1, 0.1, 0.1), Vec3.f_82478_, ParticleTypes.f_123744_, 100.0F);
            ParticlePoseEngineComplex.generateParticles(player, "Tool_R", points, 1.0, new Vec3(0.1, 0.1, 0.1), Vec3.f_82478_, sparks, 100.0F);
            PoseParticleEngineWeaponSimple.generateHandParticles(player, InteractionHand.MAIN_HAND, ParticleTypes.f_123744_, 100.0F);
            ParticlePoseEngineWeaponComplex.generateHandParticles(player, InteractionHand.MAIN_HAND, sparks, 100.0F);
            // Only the start of the blade length result is logged.
            EVENTS.add("blade:" + ModelWeaponLecter.getBladeLength(player.m_21205_()).start);
            // Looks up the Tool_R joint on the patch's armature and logs its world position at
            // partial tick 1.0 with no offset.
            EVENTS.add("tool:" + ModelCoordLecter.getModelWorldPosition(playerPatch, playerPatch.getArmature().searchJointByName("Tool_R"), 1.0F, Vec3.f_82478_));
            // may the off hand's item go with this one (capability_weapon_*.json, capability_tag_*.json)?
            ItemStack main = player.m_21205_(), off = player.m_21206_();
            // Without an off-hand item there is no pair to check, so only the single-weapon lines
            // above are logged.
            if (off.m_41619_()) return;
            // Converts both items to registry id strings, because the compatibility checks take
            // ids rather than items.
            String mainId = BuiltInRegistries.ITEM.getKey(main.m_41720_()).toString(), offId = BuiltInRegistries.ITEM.getKey(off.m_41720_()).toString();
            EVENTS.add("pair:" + mainId + " + " + offId + " weapon " + ModelWeaponLecter.isWeaponCompatible(mainId, offId));
            // Checks every main tag against every off tag: 2 tags on one item and 3 on the other
            // log 6 pair lines.
            main.m_204131_().forEach(mainTag -> off.m_204131_().forEach(offTag -> EVENTS.add("pair:#" + mainTag.f_203868_() + " + #" + offTag.f_203868_()
                    + " tag " + ModelWeaponLecter.isTagCompatible(mainTag.f_203868_().toString(), offTag.f_203868_().toString()))));
        }

        @Override
        public void RecoveryState(PlayerPatch<?> playerPatch, Player player, boolean isRecovery)
        {
            EVENTS.add("recovery:" + side(player));
        }
    }

    /** A second armor ability, kept in the container's data: up while its container is activated. */
    public static class GuardSkill extends ExtendedSkill
    {
        public GuardSkill(SkillBuilder<? extends Skill> builder)
        {
            super(builder);
        }

        @Override
        public void ServerThreadSkill(SkillContainer container, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData)
        {
            // Runs on every server call with container.isActivated() as the condition. The update
            // callback goes through record, so repeated updates collapse into one line, while
            // initiate, remove and the two fail callbacks add a line each time they run.
            new ArmorAbilitySyncHandler(container, player, persistentData).handleAbility(player,
                    "example.guard", "example.guard.no_ef", GUARD_ACTIVE, GUARD_FAIL, GUARD_FAIL_EXECUTION, container.isActivated(),
                    () -> EVENTS.add("guard:initiate"), () -> record("guard:update"), () -> EVENTS.add("guard:remove"),
                    () -> EVENTS.add("guard:fail"), () -> EVENTS.add("guard:fail execution"));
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
            // Passes true as the condition, ARMOR_ACTIVE as the only key and only an initiate
            // callback; the fail keys and other callbacks are null.
            new ArmorAbilityHandler(container, player, persistentData, container.getDataManager()).handleAbility(
                    "example.armor", "example.armor.no_ef", ARMOR_ACTIVE, null, null, true,
                    () -> EVENTS.add("armor:initiate"), null, null, null, null);
        }

        @Override
        public void IdleAnimations(SkillDataManager skillData, PlayerPatch<?> patchPlayer, ServerPlayer player, ServerLevel world, CompoundTag persistentData)
        {
            // Post-increment: the first call after a reset sees 0 and logs idle:start, and later
            // calls only count.
            if (idleTicks++ == 0) EVENTS.add("idle:start");
        }

        @Override
        public void resetIdleData(SkillDataManager skillData, ServerPlayer player, int resetValue)
        {
            // Logs how many idle calls came before the reset, then zeroes the shared counter, so
            // the next idle call logs idle:start again.
            EVENTS.add("idle:reset after " + idleTicks);
            idleTicks = 0;
        }
    }
}
