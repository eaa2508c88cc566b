/*
 * A neutral mob effect that stores a scaled damage value on the entity when applied, then deals
 * periodic ELECTRO_TICK damage. It also draws spark particles while the ELECTRO effect is absent.
 * On application it reads the entity's stored elemental data through ICD, scales it with
 * ElementalDamageTickScaler, and writes it to the persistent tag key "Electrocargado_Damage".
 * m_6386_ deletes that key, and the tick method falls back to 1.0 when the key is missing. Ticks
 * act only on a ServerLevel, at counter multiples of 10 for particles and 35 for damage. Like the
 * other effects here, it shows a translated label and hides itself from inventory and GUI.
 */
package con.sleys.net.elements.reactionspois;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.combat.ElementalDamageDealerHandler;
import con.sleys.net.elements.combat.ElementalDamageTickScaler;
import con.sleys.net.elements.cooldowns.ICD;
import con.sleys.net.elements.damage.ElementsDamageTickEffect;
import con.sleys.net.elements.damage.ElementsDamageType;
import con.sleys.net.elements.network.SpawnTextParticlePacket;
import con.sleys.net.elements.utilities.texts.TextParticleHandler;
import con.sleys.net.elements.utilities.texts.TextParticleUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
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

public class Electrocargado extends MobEffect {
    /**
     * Damage lands on counter multiples of 35, e.g. 35, 70, 105.
     */
    private static final int DAMAGE_INTERVAL = 35;
    /**
     * Particle bursts come on counter multiples of 10.
     */
    private static final int PARTICLE_EXECUTER = 10;
    private static final float damageAmount = 2.0f;
    /**
     * Per-entity cache keyed by UUID. putIfAbsent keeps the first value recorded, so later size
     * changes are not picked up.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    public Electrocargado() {
        super(MobEffectCategory.NEUTRAL, -1);
    }
    /**
     * The empty list means no item cures this effect through Forge's curative-item handling.
     */
    public List<ItemStack> getCurativeItems() {
        ArrayList<ItemStack> cures = new ArrayList<>();
        return cures;
    }

    /**
     * True for every duration and amplifier, so the modulo checks in m_6742_ decide when anything
     * happens.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    /**
     * The damage value is fixed at application time. ICD's stored elemental data goes through
     * scaleDamage and is saved as a float under "Electrocargado_Damage", overwriting any earlier
     * value. The label is then sent to tracking players or spawned directly, depending on
     * level.m_5776_(), with color 0x673AB7.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        float ExecutionDamage = ElementalDamageTickScaler.scaleDamage(elementalData.damageValue);

        CompoundTag tag = entity.getPersistentData();
        tag.m_128350_("Electrocargado_Damage", ExecutionDamage);

        Component translated = Component.m_237115_("effect.text.electrocargado");
        Level level = entity.m_9236_();

        if (!level.m_5776_()) {
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            ElementsMod.ModNetwork.sendToTracking(entity, new SpawnTextParticlePacket(
                    pos.f_82479_,
                    pos.f_82480_,
                    pos.f_82481_,
                    translated,
                    0x673AB7, // Color
                    20  // Tiempo de vida
            ));
        } else {
            TextParticleHandler.spawnTextParticle(
                    level,
                    TextParticleUtilities.getRandomEdgePosition(entity),
                    translated,
                    0x673AB7, // Color
                    20,  // Tiempo de vida
                    entity
            );
        }
    }

    /**
     * Deletes the stored damage key so the next application writes a fresh value and no old one is
     * read by the tick method.
     */
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128441_("Electrocargado_Damage")) {
            tag.m_128473_("Electrocargado_Damage");
        }
    }

    /**
     * Acts only for a non-null entity on a ServerLevel.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity == null) return;
        var level = entity.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Returns on ticks that are multiples of neither 10 nor 35. For example, 20 goes on for
        // particles, 35 for damage, 70 for both, and 45 returns here.
        if (entity.f_19797_ % PARTICLE_EXECUTER != 0 && entity.f_19797_ % DAMAGE_INTERVAL != 0) return;

        // Sparks are drawn only when ELECTRO is absent. The modulo test is needed because a tick
        // can reach this point through the 35 check alone, e.g. at 35.
        if (!entity.m_21023_(ElementsList.ELECTRO.get()) && entity.f_19797_ % PARTICLE_EXECUTER == 0) {
            RandomSource rand = entity.m_217043_();
            UUID entityId = entity.m_20148_();
            // The first value recorded wins; it is used below as the height for centering the
            // sparks.
            entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);  // Asignar la altura de la entidad
            float entityHeight = entitySizes.get(entityId);
            double centerX = entity.m_20185_();
            // Centers the burst at half height: with a height of 1.8, the center sits 0.9 above
            // the entity's Y.
            double centerY = entity.m_20186_() + (entityHeight / 2);
            double centerZ = entity.m_20189_();

            // Five sends per burst. Each gets a random offset within ±0.3 on X and Z and up to 60%
            // of the height above the center, plus a speed from 0.005 to just under 0.025.
            for (int i = 0; i < 5; i++) {
                double offsetX = (rand.m_188500_() - 0.5) * 0.6;
                double offsetY = rand.m_188500_() * entityHeight * 0.6;
                double offsetZ = (rand.m_188500_() - 0.5) * 0.6;
                double speed = 0.005 + rand.m_188500_() * 0.02;

                serverLevel.m_8767_(ParticleTypes.f_123810_,
                        centerX + offsetX, centerY + offsetY, centerZ + offsetZ,
                        1, 0, 0, 0, speed);
            }
        }

        CompoundTag tag = entity.getPersistentData();
        // Uses the value stored at application, or 1.0 when the key is missing.
        float finalDamage = tag.m_128441_("Electrocargado_Damage") ? tag.m_128457_("Electrocargado_Damage") : 1.0f;

        // The damage passes through ElementsDamageTickEffect.applyElementalModifiers. The source
        // uses the ELECTRO_TICK damage type from the level's registry and passes the entity itself
        // as the source entity.
        if (entity.f_19797_ % DAMAGE_INTERVAL == 0) {
            float modifiedDamage = ElementsDamageTickEffect.applyElementalModifiers(entity, finalDamage, ElementsDamageType.ELECTRO_TICK);
            DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                    .m_246971_(ElementsDamageType.ELECTRO_TICK), entity);
            entity.m_6469_(damageSource, modifiedDamage);
        }
    }

    /**
     * All three overrides return false, so the effect is hidden in the inventory and the GUI, and
     * default text rendering stays in place.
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
