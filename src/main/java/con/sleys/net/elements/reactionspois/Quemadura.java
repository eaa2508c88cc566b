/*
 * A neutral MobEffect that keeps burn damage in the entity's persistent tag. m_6385_ may record a
 * bonus from the primer element keys, stores the scaled stored elemental damage under
 * Quemadura_Damage and shows an orange text particle. m_6742_ works only on ticks that are
 * multiples of 10 or 35: it spawns particles on the first and deals PYRO damage on the second. The
 * tag keys and the static entitySizes cache are the state these methods share, and m_6386_ applies
 * m_128473_ to the three keys and drops the entity's cache entry.
 */
package con.sleys.net.elements.reactionspois;

import con.sleys.net.elements.ElementsList;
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
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class Quemadura extends MobEffect {
    /**
     * Damage interval in ticks; with PARTICLE_EXECUTER at 10, a tick counts for both only every 70
     * ticks.
     */
    private static final int DAMAGE_INTERVAL = 35;
    private static final int PARTICLE_EXECUTER = 10;
    /**
     * Fixed multiplier applied to the stored damage on every hit, on top of any Quemadura_Bonus.
     */
    private static final float damageAmount = 1.2f;
    /**
     * Static, so one map is shared by every entity with this effect, keyed by UUID; it keeps the
     * first height measured, so later size changes are not picked up until m_6386_ removes the
     * entry.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Quemadura() {
        // Neutral category with color value -1.
        super(MobEffectCategory.NEUTRAL, -1);
    }

    public List<ItemStack> getCurativeItems() {
        // A new empty list is built on each call.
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

        CompoundTag tag = entity.getPersistentData();
        // Either primer key lets the element switch run; if neither is present, the bonus step is
        // skipped and the damage and particle steps still run.
        if (tag.m_128441_("ElementalPrimerizo") || tag.m_128441_("ElementoPrimerizoUsado")) {
            // ElementalPrimerizo is used as is; otherwise the greedy regex strips everything up to
            // the last comma, so "A,B,C" becomes "C".
            String elemento = tag.m_128441_("ElementalPrimerizo") ? tag.m_128461_("ElementalPrimerizo") : tag.m_128461_("ElementoPrimerizoUsado").replaceAll(".*,", "");
            switch (elemento) {
                case "PYRO" -> {
                    // Efecto PYRO no modifica el daño base
                }
                case "GEO" -> tag.m_128350_("Quemadura_Bonus", 1.15f);
                default -> {
                    // Any other element returns here, so that call skips clearing the used key,
                    // storing the damage and the text particle.
                    return;
                }
            }
            // Reached only for PYRO or GEO.
            tag.m_128473_("ElementoPrimerizoUsado");
        }

        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue);
        tag.m_128350_("Quemadura_Damage", ExecutionDamage);

        // Create text particle
        Component translated = Component.m_237115_("effect.text.quemadura");
        Level level = entity.m_9236_();

        // When m_5776_ is false, the particle is sent as a packet to the clients tracking the
        // entity; otherwise it is spawned directly with the same color and lifetime.
        if (!level.m_5776_()) {
            // Calculate position with offsets
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            // Send packet to all tracking clients
            ElementsMod.ModNetwork.sendToTracking(entity,
                    new SpawnTextParticlePacket(
                            pos.f_82479_, pos.f_82480_, pos.f_82481_,
                            translated,
                            0xFF8C00, // Orange color
                            20 // Lifetime in ticks
                    )
            );
        } else {
            TextParticleHandler.spawnTextParticle(
                    level,
                    TextParticleUtilities.getRandomEdgePosition(entity),
                    translated,
                    0xFF8C00, // Orange color
                    20 ,// Lifetime in ticks
                    entity
            );
        }
    }


    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128441_("Quemadura_Damage")) {
            tag.m_128473_("Quemadura_Damage");
        }

        final String QUEMADURA_BONUS_KEY = "Quemadura_Bonus";
        if (tag.m_128441_(QUEMADURA_BONUS_KEY)) {
            tag.m_128473_(QUEMADURA_BONUS_KEY);
        }

        final String USED_ELEMENT_KEY = "ElementoPrimerizoUsado";
        if (tag.m_128441_(USED_ELEMENT_KEY)) {
            tag.m_128473_(USED_ELEMENT_KEY);
        }

        entitySizes.remove(entity.m_20148_());
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        CompoundTag tag = entity.getPersistentData();
        // All later work needs a ServerLevel, both for m_8767_ and for the damage source registry
        // lookup.
        if (entity == null ||!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Lets through only ticks that are a multiple of 10 or 35: tick 20 gives particles only,
        // 35 damage only, 70 both.
        if (entity.f_19797_ % PARTICLE_EXECUTER != 0 && entity.f_19797_ % DAMAGE_INTERVAL != 0) return;

        // Particles are skipped while m_21023_ is true for ElementsList.PYRO.
        if (!entity.m_21023_(ElementsList.PYRO.get()) && entity.f_19797_ % PARTICLE_EXECUTER == 0) {
            UUID entityId = entity.m_20148_();
            // putIfAbsent keeps the first measured height, so the size lookup runs once per entity
            // until m_6386_ clears it.
            entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
            float entityHeight = entitySizes.get(entityId);
            // Particles start at two fifths of the cached height above m_20186_.
            double yOffset = entity.m_20186_() + (entityHeight / 2.5);

            // Five calls at jittered x, z (within ±0.3) and height (0.2 to 0.6 above yOffset),
            // each with count 3 and the given spreads.
            for (int i = 0; i < 5; i++) {
                level.m_8767_(
                        ParticleTypes.f_123744_,
                        entity.m_20185_() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.6,
                        yOffset + ThreadLocalRandom.current().nextDouble(0.2, 0.6),
                        entity.m_20189_() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.6,
                        3, 0.3, 0.5, 0.3, 0.1
                );
            }
        }

        // Damage needs m_6060_ to be false as well as a tick divisible by 35.
        if (!entity.m_6060_() && entity.f_19797_ % DAMAGE_INTERVAL == 0) {
            // Without the keys from m_6385_, both factors default to 1.0, giving a base of 1.2.
            float SourceDamage = tag.m_128441_("Quemadura_Damage") ? tag.m_128457_("Quemadura_Damage") : 1.0f;
            float bonus = tag.m_128441_("Quemadura_Bonus") ? tag.m_128457_("Quemadura_Bonus") : 1.0f;

            // With a stored 5.0 and the GEO bonus, 5.0 × 1.2 × 1.15 = 6.9 goes into
            // applyElementalModifiers.
            float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * damageAmount * bonus, ElementsDamageType.PYRO);
            // The damage source comes from the ElementsDamageType.PYRO key looked up in the
            // level's registry access.
            DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ElementsDamageType.PYRO));
            entity.m_6469_(damageSource, finalDamage);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Each of the three hooks returns false for every instance.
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
