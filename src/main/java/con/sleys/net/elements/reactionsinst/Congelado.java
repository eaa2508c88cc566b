/*
 * A CRYO freeze effect that deals damage scaled by maximum health. m_6385_ stores a scaled damage
 * value from ICD's elemental data under "Congelado_Scaler" and shows a floating translated text.
 * m_6742_ reads that value on the server, then computes and caps the damage, spawns ice block
 * particles and plays the elements:congelado sound. It then deals the damage and passes this
 * effect to m_21195_. m_6386_ deletes the NBT key, and the client extension hides the effect from
 * the inventory and GUI.
 */
package con.sleys.net.elements.reactionsinst;

import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.combat.ElementalDamageDealerHandler;
import con.sleys.net.elements.combat.ElementalDamageTickScaler;
import con.sleys.net.elements.cooldowns.ICD;
import con.sleys.net.elements.damage.ElementsDamageEffect;
import con.sleys.net.elements.damage.ElementsDamageType;
import con.sleys.net.elements.network.SpawnTextParticlePacket;
import con.sleys.net.elements.utilities.texts.TextParticleHandler;
import con.sleys.net.elements.utilities.texts.TextParticleUtilities;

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
import net.minecraftforge.registries.ForgeRegistries;

public class Congelado extends MobEffect {

    private static final int PARTICLE_EXECUTER = 15;
    /**
     * Static, so shared by every entity; putIfAbsent means an entity's first captured height is
     * reused on every later call.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Congelado() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() {
        return true;
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // An empty list registers no item as a cure.
        ArrayList<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue);

        CompoundTag tag = entity.getPersistentData();
        // Saved so m_6742_ can scale its damage; it is read back as a float.
        tag.m_128350_("Congelado_Scaler", ExecutionDamage);

        Component translated = Component.m_237115_("effect.text.congelado");
        Level level = entity.m_9236_();
        // When m_5776_() is false, the text is sent as a SpawnTextParticlePacket through
        // sendToTracking; otherwise it is spawned locally. Both paths use colour 0x00E5FF and 20,
        // and each picks its own random edge position.
        if (!level.m_5776_()) {
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            ElementsMod.ModNetwork.sendToTracking(entity, new SpawnTextParticlePacket(
                    pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0x00E5FF, 20));
        } else {
            TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity), translated, 0x00E5FF, 20, entity);
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();
        // Once the key is deleted, m_6742_ falls back to 1.0 if it runs for this entity without a
        // fresh value.
        if (tag.m_128441_("Congelado_Scaler")) {
            tag.m_128473_("Congelado_Scaler");
        }
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Nothing happens unless the level is a ServerLevel.
        if (entity != null && entity.m_9236_() instanceof ServerLevel serverLevel) {

            // Obtener la salud máxima y actual de la entidad
            float maxHealth = entity.m_21233_(); // Salud máxima
            float currentHealth = entity.m_21223_(); // Salud actual

            // Daño del arma guardado al aplicar el efecto
            CompoundTag tag = entity.getPersistentData();
            float weaponDamage = tag.m_128441_("Congelado_Scaler") ? tag.m_128457_("Congelado_Scaler") : 1.0F;

            // Works out to 0.70 × (1 − w/40): w = 1 gives 0.6825, w = 20 gives 0.35, and any w of
            // 40 or more gives 0. Damage is later multiplied by 1 minus this, from 30% of the
            // health-based amount at w = 0 up to 100% at w ≥ 40.
            float weaponScalingFactor = Math.max(0.0F, 0.70F - (weaponDamage / 40.0F) * 0.70F);

            float baseDamage = maxHealth * 0.14F;

            // Crear una curva donde el daño aumente más mientras más grande y tanque sea el jugador
            // pero estabilizándose en un punto medio
            float healthFactor = Math.max(1.0F - (currentHealth / maxHealth), 0.0F);
            float damageReduction = Math.min(healthFactor * 0.4F, 0.40F);
            float damageAmount = baseDamage * (1.0F - damageReduction);
            damageAmount *= (1.0F - weaponScalingFactor);
            // The 175 cap applies before elemental modifiers, so finalDamage can differ from it.
            // With no reduction and full weapon scaling, the cap is reached at a maximum health of
            // 1250.
            if (damageAmount >= 175.0F) {
                damageAmount = 175.0F;
            }

            UUID entityId = entity.m_20148_(); // Obtener el UUID de la entidad
            entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_); // Capturar el tamaño inicial

            float entityHeight = entitySizes.get(entityId); // Obtener la altura capturada

            // Generar partículas pequeñas
            entity.m_217043_();
            int particleCount = 10; // Número de partículas
            for (int i = 0; i < particleCount; i++) {
                // Particles are centred at the entity's y plus half the captured height. Each of
                // the ten calls passes count 2, a horizontal spread of 0.3 and a fresh random
                // vertical spread scaled by 0.5.
                double initialHeightOffset = entity.m_20186_() + entityHeight / 2.0;
                double additionalHeight = entity.m_217043_().m_188500_() * 0.5;

                // Generar partículas de bloque hielo
                serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()),
                        entity.m_20185_(), initialHeightOffset, entity.m_20189_(),
                        2, 0.3, additionalHeight, 0.3, 0.005);
            }

            float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, damageAmount, ElementsDamageType.CRYO);

            DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_)
                    .m_246971_(ElementsDamageType.CRYO));  // Pasar el ResourceKey aquí

            // Emitir sonido
            serverLevel.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    Objects.requireNonNull(ForgeRegistries.SOUND_EVENTS.getValue(ResourceLocation.fromNamespaceAndPath("elements", "congelado"))),
                    SoundSource.MASTER, 1.0F, 1.0F, false);

            entity.m_6469_(damageSource, finalDamage);
            entity.m_21195_(this);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen,
                                               GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
