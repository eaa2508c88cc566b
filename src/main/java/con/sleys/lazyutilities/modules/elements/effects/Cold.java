/*
 * Applies a cold damage-over-time effect that also slows the entity. m_6385_ adds a fixed-id speed
 * modifier, reads an optional primer element for a bonus, stores the scaled elemental damage in
 * persistent NBT and shows a text label. m_6742_ spawns snow-block particles and deals CRYO damage
 * once every 20 ticks on the server. m_6386_ removes the modifier, the NBT keys and the cached
 * size. The static entitySizes map is shared by all entities with this effect.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;

public class Cold extends MobEffect {
    /**
     * Particles and damage both use a period of 20, so the single gate at the top of m_6742_
     * covers both, and the inner interval checks always pass once it is passed.
     */
    private static final int PARTICLE_EXECUTER = 20;
    private static final int DAMAGE_INTERVAL = 20; // Daño cada 20 ticks (1 segundo)

    /**
     * Caches the size value read on the first particle pass, keyed by UUID and removed per entity
     * in m_6386_.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    private static final float damageAmount = 1.4f; // Daño por segundo
    /**
     * A fixed id lets m_6385_ detect an existing slow and lets m_6386_ remove exactly this
     * modifier.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("9a4a24b6-8c2b-84d6-bb4f-dcdbb8d7b1f5"); // UUID constante

    public Cold() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * Returns a new empty list, so no curing items are registered.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        //Reducir la velocidad del mob
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        // The modifier is added only when absent, so reapplying the effect never stacks the slow.
        if (speedAttribute != null && speedAttribute.m_22111_(SPEED_MODIFIER_ID) == null) {
            // MULTIPLY_TOTAL with -0.05 scales the final speed by 0.95, so a speed of 0.3 becomes
            // 0.285.
            speedAttribute.m_22118_(new AttributeModifier(
                    SPEED_MODIFIER_ID,
                    "frio_slow",
                    -0.05, // Reducir la velocidad en un 5%
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        //lógica extra a los combos de este efecto
        CompoundTag tag = entity.getPersistentData();
        // The primer element may come from either tag, and ElementalPrimerizo wins when both
        // exist.
        if (tag.m_128441_("ElementalPrimerizo") ||  tag.m_128441_("ElementoPrimerizoUsado")){
            // The regex keeps only the text after the last comma, so "PYRO,GEO" becomes "GEO".
            String elemento = tag.m_128441_("ElementalPrimerizo") ? tag.m_128461_("ElementalPrimerizo") :tag.m_128461_("ElementoPrimerizoUsado").replaceAll(".*,", "");
            // There is no default branch: CRYO and unknown elements both just continue, only GEO
            // stores a 1.15 Frio_Bonus, and the damage storage and label below always run.
            switch (elemento) {
                case "CRYO" -> {
                }
                case "GEO" -> tag.m_128350_("Frio_Bonus", 1.15f);
            }
            // Consumes the used-primer marker; ElementalPrimerizo stays.
            tag.m_128473_("ElementoPrimerizoUsado");
        }

        // Obtener datos elementales de fuente almacenada
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        // The damage is computed once here, so each hit during this application uses this value.
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue);
        tag.m_128350_("Frio_Damage", ExecutionDamage);

        Component translated = Component.m_237115_("effect.text.cold");
        Level level = entity.m_9236_();
        // The server sends STCTextParticlePacket to tracking clients, while a client spawns the
        // label directly; both use the same colour value and 20.
        if (!level.m_5776_()){
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_,pos.f_82480_, pos.f_82481_,
                            translated, 11393254, 20));
        }else {
            TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity),
                    translated, 11393254, 20, entity);
        }
    }
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        // Reverses m_6385_ so speed and damage state do not outlive the effect.
        super.m_6386_(entity, attributeMap, amplifier);
        // Restaurar la velocidad del Mob
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        // Removing by the fixed id restores the speed the entity had without this slow.
        if (speedAttribute.m_22111_(SPEED_MODIFIER_ID) != null) {
            speedAttribute.m_22120_(SPEED_MODIFIER_ID);
        }

        
        // Deletes the stored damage and bonus so a new application begins with the defaults.
        CompoundTag tag = entity.getPersistentData();
        if(tag.m_128441_("Frio_Damage")) tag.m_128473_("Frio_Damage");
        if(tag.m_128441_("Frio_Bonus")) tag.m_128473_("Frio_Bonus");

        // Drops the cached size so the next application re-reads it and the static map does not
        // keep old entries.
        entitySizes.remove(entity.m_20148_());

    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        CompoundTag tag = entity.getPersistentData();
        if (entity != null && entity.m_9236_() instanceof ServerLevel serverLevel) {
            // Returns on every tick that is not a multiple of 20, so both the particles and the
            // damage happen once per 20 ticks.
            if(entity.f_19797_ % PARTICLE_EXECUTER != 0) return;
            // Particles show only while the entity lacks the ElementsList.CRYO effect.
            if(!entity.m_21023_(ElementsList.CRYO.get()) ) {
                if ( entity.f_19797_ % PARTICLE_EXECUTER == 0) {
                    UUID entityId = entity.m_20148_();
                    // Retrieves the size of the entity from the size map
                    entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
                    // The first value cached is reused for as long as the effect lasts, even if
                    // the entity's pose changes.
                    float entityHeight = entitySizes.get(entityId);
                    for (int i = 0; i < 5; i++) {
                        // The same for all five passes: y plus half the cached height, for example
                        // y + 0.9 for 1.8.
                        double yOffset = entity.m_20186_() + (entityHeight / 2.0);
                        // Adjust the offset to spread particles over the entity's body
                        double randomOffset = entity.m_217043_().m_188500_() * 0.5; // Scale the random offset
                        // Each pass requests 2 particles of the default state of Blocks.f_50126_
                        // at the entity's x and z, with horizontal spread 0.3 and a vertical
                        // spread drawn fresh in [0, 0.5).
                        serverLevel.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50126_.m_49966_()),
                                entity.m_20185_(), yOffset, entity.m_20189_(), 2, 0.3, randomOffset, 0.3, 0.005);
                    }
                }
            }
            // Unlike Burning, there is no m_6060_ skip here; with no stored damage and a GEO bonus
            // the raw value is 1 × 1.4 × 1.15 = 1.61 per hit.
            if (entity.f_19797_ % DAMAGE_INTERVAL == 0) {
                float SourceDamage = tag.m_128441_("Frio_Damage") ? tag.m_128457_("Frio_Damage") : 1;
                float bonus = tag.m_128441_("Frio_Bonus") ? tag.m_128457_("Frio_Bonus") : 1;

                float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity,  SourceDamage * damageAmount * bonus, ElementsDamageType.CRYO);
                // Types the hit with the CRYO damage-type key looked up through the level's
                // registry access.
                DamageSource damageSource = new DamageSource(
                        entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(ElementsDamageType.CRYO)
                );
                entity.m_6469_(damageSource, finalDamage);
            }
        }
    }
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // The visibility overrides return false, so the effect is hidden in the inventory and in
        // the effect list.
        consumer.accept(new IClientMobEffectExtensions() {
            private static final ResourceLocation OVERLAY_TEXTURE =
                    ResourceLocation.fromNamespaceAndPath("minecraft", "textures/misc/powder_snow_outline.png");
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
            // Draws the whole 32 by 32 texture, from region 0,0, at the given x and y.
            public void renderHUDEffect(GuiGraphics guiGraphics, MobEffectInstance effect, int x, int y, float alpha, float partialTicks) {
                guiGraphics.m_280163_(OVERLAY_TEXTURE, x, y, 0, 0, 32, 32, 32, 32);
            }
        });
    }
}
