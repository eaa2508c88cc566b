/*
 * Applies a fire-style damage-over-time effect whose per-hit damage is fixed when the effect
 * starts and kept in the entity's persistent NBT. m_6385_ reads an optional primer element from
 * the tags, stores a bonus and the scaled elemental damage, and shows a floating text label.
 * m_6742_ spawns flame particles and deals PYRO damage on a fixed tick schedule. m_6386_ deletes
 * those keys and the cached size. The static entitySizes map is shared by every entity carrying
 * the effect, keyed by UUID.
 */
package con.sleys.lazyutilities.modules.elements.effects;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import con.sleys.lazyutilities.modules.elements.combat.cooldowns.ICD;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageTickScaler;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;
import con.sleys.lazyutilities.modules.elements.utilities.TextParticleUtilities;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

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
import net.minecraftforge.network.PacketDistributor;

public class Burning extends MobEffect {

    /**
     * Ticks between damage hits, checked in m_6742_ as f_19797_ % 35 == 0.
     */
    private static final int DAMAGE_INTERVAL = 35;
    /**
     * Particle period on the same counter; 10 does not divide 35, so the two schedules coincide
     * only every 70.
     */
    private static final int PARTICLE_EXECUTER = 10;
    /**
     * Multiplier applied to the stored damage on every hit, together with any Quemadura_Bonus.
     */
    private static final float damageAmount = 1.2f;
    /**
     * Caches the size value read on the first particle pass, per entity UUID; each entry is
     * removed in m_6386_.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    public Burning() {
        super(MobEffectCategory.NEUTRAL, -1);
    }
    /**
     * Returns a fresh empty list, so no item is listed as curing this effect.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }
    /**
     * Returns true for every duration and amplifier; the spacing of particles and damage comes
     * only from the interval checks inside m_6742_.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
    // Llama a este método cuando el efecto start
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        //lógica extra a los combos de este efecto
        CompoundTag tag = entity.getPersistentData();
        // A primer element may be stored directly in ElementalPrimerizo or in
        // ElementoPrimerizoUsado; either one triggers the combo check.
        if (tag.m_128441_("ElementalPrimerizo") ||  tag.m_128441_("ElementoPrimerizoUsado")){

            // The greedy regex drops everything up to the last comma, so "CRYO,GEO" becomes "GEO".
            String elemento = tag.m_128441_("ElementalPrimerizo") ? tag.m_128461_("ElementalPrimerizo") :tag.m_128461_("ElementoPrimerizoUsado").replaceAll(".*,", "");

            // PYRO adds nothing and GEO stores 1.15. Any other element returns from the whole
            // method, so no Quemadura_Damage is stored and no label shows, and m_6742_ then falls
            // back to 1.
            switch (elemento) {
                case "PYRO" -> { }
                case "GEO" -> tag.m_128350_("Quemadura_Bonus", 1.15f);
                default -> { return; }
            }
            // Consumes the used-primer marker so it is not read again; ElementalPrimerizo itself
            // is left in place.
            tag.m_128473_("ElementoPrimerizoUsado");
        }

        // Obtener datos elementales de fuente almacenada
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // The damage is fixed once at start, so later changes to the stored elemental data do not
        // reach this instance's hits.
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue);
        tag.m_128350_("Quemadura_Damage", ExecutionDamage);

        Component translated = Component.m_237115_("effect.text.burning");
        Level level = entity.m_9236_();
        // On the server, the label is sent in STCTextParticlePacket to clients tracking the
        // entity; on a client it is spawned locally, with the same colour value and 20 in both
        // paths.
        if (!level.m_5776_()){
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_,pos.f_82480_, pos.f_82481_,
                            translated, 16747520, 20));
        }else {
            TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity),
                    translated, 16747520, 20, entity);
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // Removes each key m_6385_ may write, so a later application starts from the defaults.
        super.m_6386_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();
        if(tag.m_128441_("Quemadura_Damage")) tag.m_128473_("Quemadura_Damage");
        if(tag.m_128441_("Quemadura_Bonus")) tag.m_128473_("Quemadura_Bonus");

        if(tag.m_128441_("ElementoPrimerizoUsado")) tag.m_128473_("ElementoPrimerizoUsado");

        // Drops the cached size so the next application reads it afresh and the static map does
        // not keep entities that lost the effect.
        entitySizes.remove(entity.m_20148_());
    }
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        CompoundTag tag = entity.getPersistentData();
        if (entity != null && entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Skips ticks that are neither particle nor damage ticks: counter 20 gives particles
            // only, 35 gives damage only, 70 gives both and 33 gives nothing.
            if(entity.f_19797_ % PARTICLE_EXECUTER != 0 && entity.f_19797_ % DAMAGE_INTERVAL != 0) return;

            int particleCount = 5;
            // Partículas de fuego
            if(!entity.m_21023_(ElementsList.PYRO.get()) ) {
                if ( entity.f_19797_ % PARTICLE_EXECUTER == 0) {
                    UUID entityId = entity.m_20148_();

                    // putIfAbsent keeps the first value read, so a later pose change does not move
                    // the particles until m_6386_ clears the entry.
                    entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
                    float entityHeight = entitySizes.get(entityId);
                    // With a cached height of 1.8 the base is y + 0.72, and each particle adds 0.2
                    // to 0.6 on top.
                    double yOffset = entity.m_20186_() + (entityHeight / 2.5);

                    for (int i = 0; i < particleCount; i++) {

                        // Each of the five calls places the particles within ±0.3 of the entity on
                        // x and z and requests 3 particles, with spreads 0.3, 0.5, 0.3 and speed
                        // 0.1.
                        serverLevel.m_8767_(ParticleTypes.f_123744_, entity.m_20185_() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.6,
                                yOffset + ThreadLocalRandom.current().nextDouble(0.2, 0.6),
                                entity.m_20189_() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.6,
                                3, 0.3, 0.5, 0.3, 0.1);
                    }
                }
            }

            // When m_6060_ is true the hit is skipped, though this tick's particles have already
            // spawned.
            if (entity.m_6060_()) return;
            if (entity.f_19797_ % DAMAGE_INTERVAL == 0) {
                // Missing keys default to 1: with no stored damage and a GEO bonus, the raw value
                // is 1 × 1.2 × 1.15 = 1.38.
                float SourceDamage = tag.m_128441_("Quemadura_Damage") ? tag.m_128457_("Quemadura_Damage") : 1;
                float bonus = tag.m_128441_("Quemadura_Bonus") ? tag.m_128457_("Quemadura_Bonus") : 1;

                float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity,  SourceDamage * damageAmount * bonus, ElementsDamageType.PYRO);
                // Resolves the PYRO damage-type key through the level's registry access, so the
                // hit is typed as that element.
                DamageSource damageSource = new DamageSource(
                        entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ElementsDamageType.PYRO)
                );
                entity.m_6469_(damageSource, finalDamage);
            }
        }
    }
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Every override returns false, hiding the effect from the inventory screen and the
        // on-screen effect list.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false; // Oculta el efecto en la interfaz de inventario
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false; // No renderiza el texto en el inventario
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }
}
