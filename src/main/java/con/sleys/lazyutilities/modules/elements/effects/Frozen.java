/*
 * Applies a one-time cryo burst to a living entity. m_6385_ takes the entity's stored elemental
 * hit from ICD, scales it with ElementalDamageTickScaler and saves the result in the entity's
 * persistent data under "Congelado_Scaler". It also shows a "frozen" text particle. On a
 * ServerLevel, m_6742_ reads that saved value to size a damage amount based on the entity's
 * health, spawns particles, plays a sound, deals CRYO damage, then calls m_21195_ with this
 * effect. m_6386_ deletes the saved key, and a static map shared by every entity holds each
 * entity's height by UUID.
 */
package con.sleys.lazyutilities.modules.elements.effects;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import con.sleys.lazyutilities.modules.elements.combat.cooldowns.ICD;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import con.sleys.lazyutilities.modules.elements.utilities.TextParticleUtilities;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

public class Frozen extends MobEffect {
    private static final int PARTICLE_EXECUTER = 15;
    /**
     * Static and shared by every entity with this effect, keyed by UUID. putIfAbsent keeps the
     * first height recorded for an entity, so later size changes are not seen while the entry
     * exists.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Frozen() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() {
        return true;
    }

    /**
     * A new empty list on each call, so no item is listed as curing this effect and callers can
     * change the result without touching shared state.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

        // The stored hit is scaled here, once, so m_6742_ does not rescale it. The saved value is
        // the weaponDamage input of the formula there.
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue);
        CompoundTag tag = entity.getPersistentData();
        tag.m_128350_("Congelado_Scaler", ExecutionDamage);
        Component translated = Component.m_237115_("effect.text.frozen");
        Level level = entity.m_9236_();
        // When m_5776_ is false, the text is sent in a packet to players tracking the entity.
        // Otherwise it is spawned directly with TextParticleHandler. Each branch picks its own
        // random edge position.
        if (!level.m_5776_()) {
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated,
                            0x00E5FF, 20)
            );
        } else {
            TextParticleHandler.spawnTextParticle(
                    level,
                    TextParticleUtilities.getRandomEdgePosition(entity),
                    translated,
                    0x00E5FF,
                    20,
                    entity
            );
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        // The key may be missing if m_6385_ never stored it, so it is checked before removal.
        if (tag.m_128441_("Congelado_Scaler")) {
            tag.m_128473_("Congelado_Scaler");
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Stops a null entity from reaching the level lookup below.
        if(entity == null)
            return;

        // Only a ServerLevel runs the damage, particles and sound. Any other level leaves this
        // call with no effect.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            CompoundTag tag = entity.getPersistentData();

            float maxHealth = entity.m_21233_();
            float currentHealth = entity.m_21223_();

            // Without a saved value the fallback 1.0f is used: 0.7 - (1/40)*0.7 = 0.6825, which
            // leaves a weapon multiplier of 0.3175.
            float weaponDamage = tag.m_128441_("Congelado_Scaler")
                    ? tag.m_128457_("Congelado_Scaler")
                    : 1.0f;

            // Damage is a share of max health, lowered for wounded targets and for weak stored hits
            float weaponScalingFactor = Math.max(0, 0.7f - (weaponDamage / 40.0f) * 0.7f);
            // The weapon factor reaches 0 once the stored value is 40 or more, which keeps the
            // full multiplier of 1. A stored 0 gives 0.7, which keeps only 0.3.
            float baseDamage = maxHealth * 0.14f;
            // The fraction of health missing, clamped at 0 if current health is above max. The
            // reduction then tops out at 0.4 when no health remains.
            float healthFactor = Math.max((1.0f - (currentHealth / maxHealth)), 0.0f);
            float damageReduction = Math.min(healthFactor * 0.4f, 0.4f);

            // Example with maxHealth 100, currentHealth 50 and a stored 20. The weapon factor is
            // 0.35 and the base is 14. The health factor is 0.5, giving a reduction of 0.2. So 14
            // * 0.8 * 0.65 = 7.28.
            float damageAmount = baseDamage * (1.0f - damageReduction) * (1.0f - weaponScalingFactor);

            // The 175 cap is applied before ElementsDamageEffect modifiers, which act on the
            // capped amount.
            if(damageAmount >= 175) {
                damageAmount = 175;
            }

            UUID entityId = entity.m_20148_();
            // The height is read only the first time a UUID is seen. Later calls reuse the cached
            // value.
            entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
            float entityHeight = entitySizes.get(entityId);
            // Ten calls to m_8767_ at the entity's mid-height, each with a count argument of 2 and
            // horizontal spread 0.3. The vertical argument is re-rolled each time in [0, 0.5).
            for (int i = 0; i < 10; i++) {
                double yOffset = entity.m_20186_() + entityHeight / 2f;
                double randomOffset = entity.m_217043_().m_188500_() * 0.5f;

                serverLevel.m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_,
                                Blocks.f_50126_.m_49966_()),
                        entity.m_20185_(),
                        yOffset,
                        entity.m_20189_(),
                        2,
                        0.3, randomOffset, 0.3,
                        0.005);
            }

            // The capped amount goes through the CRYO modifiers. The result is what is finally
            // dealt.
            float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, damageAmount, ElementsDamageType.CRYO);

            // The DamageSource is built from the level's registry lookup of the CRYO damage type
            // key.
            DamageSource damageSource = new DamageSource(entity.m_9236_()
                    .m_9598_().m_175515_(Registries.f_268580_)
                    .m_246971_(ElementsDamageType.CRYO));

            // The sound is looked up by the id "lzm_elements:congelado". requireNonNull throws
            // NullPointerException if it is not registered, and that happens before any damage is
            // dealt.
            serverLevel.m_7785_(entity.m_20185_(),
                    entity.m_20186_(),
                    entity.m_20189_(),
                    Objects.requireNonNull(
                    ForgeRegistries.SOUND_EVENTS.getValue(
                            ResourceLocation.fromNamespaceAndPath("lzm_elements",
                                    "congelado"
                            )
                    )),
                    SoundSource.MASTER, 1, 1, false);
            // Damage is dealt first, and m_21195_ is then called with this effect.
            entity.m_6469_(damageSource, finalDamage);
            entity.m_21195_(this);
        }
    }

    /**
     * All three hooks return false. Forge then hides the effect in the inventory list and the
     * on-screen GUI, and leaves inventory text to the default handling.
     */
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
