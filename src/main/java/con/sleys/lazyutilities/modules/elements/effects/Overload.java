/*
 * Turns a stored elemental hit into one blast on the affected entity. m_6385_ copies damageValue
 * from ICD.getStoredElementalData into the entity's persistent tag as "Sobrecarga_Damage", picks a
 * colour and a "Sobrecarga_Damage_Type" code from the primer tags, and shows a floating
 * "effect.text.overload" label. m_6742_ reads those two keys back, damages the entity and nearby
 * non-player entities, then passes this effect to m_21195_. m_6386_ deletes both keys. The tag is
 * the only state these methods share, so when m_6385_ has not written the keys first, m_6742_
 * falls back to 2 damage and the PYRO type.
 */
package con.sleys.lazyutilities.modules.elements.effects;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import con.sleys.lazyutilities.modules.elements.combat.cooldowns.ICD;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageEffect;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import con.sleys.lazyutilities.modules.elements.utilities.TextParticleUtilities;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;

public class Overload extends MobEffect {

    public Overload() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() { //Overrided method of the super class
        return true;
    }

    /**
     * An empty list leaves no curative item that can clear this effect; a new list is built on
     * every call.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    /**
     * The damage key is written before any element check, so it is stored even when neither primer
     * tag exists.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);
        float ExecutionDamage = elementalData.damageValue;
        tag.m_128350_("Sobrecarga_Damage", ExecutionDamage);
        // Only entities carrying one of the two primer tags get a damage type code and a floating
        // label.
        if (tag.m_128441_("ElementalPrimerizo") || tag.m_128441_("ElementoPrimerizoUsado")) {
            // The live "ElementalPrimerizo" value wins. Otherwise the greedy ".*," strips
            // everything up to the last comma of the used-primer record, so "PYRO,ELECTRO" yields
            // "ELECTRO", and a value with no comma passes through unchanged.
            String elemento = tag.m_128441_("ElementalPrimerizo") ? tag.m_128461_("ElementalPrimerizo") :
                    tag.m_128461_("ElementoPrimerizoUsado").replaceAll(".*,", "");
            Level level = entity.m_9236_();
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            Component translated = Component.m_237115_("effect.text.overload");
            // This default colour is kept for any element other than PYRO or ELECTRO; in that case
            // no "Sobrecarga_Damage_Type" is written, and m_6742_ uses PYRO.
            int color = 0xFF1744;
            // PYRO stores code 1 and ELECTRO code 2, and m_6742_ maps these codes to damage types:
            // code 1 selects ELECTRO, and every other code, 2 included, selects PYRO.
            switch (elemento) {
                case "PYRO":
                    color = 0xFF4569;
                    tag.m_128350_("Sobrecarga_Damage_Type", 1f);
                    break;
                case  "ELECTRO":
                    color = 0x820B22;
                    tag.m_128350_("Sobrecarga_Damage_Type", 2f);
                    break;
            }
            // The server side sends the label, at the edge position picked above, to clients
            // tracking the entity. The client branch draws it directly at a freshly picked random
            // edge position, with the same colour and the same 20 as the packet.
            if (!level.m_5776_()) {
                LZElementsMod.PACKET_HANDLER.send(
                        PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                        new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, color, 20)
                );
            } else TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity), translated, color, 20, entity);
        }
        // The used-primer record is cleared on every application, whether or not it was read, so a
        // later application cannot read the same record again.
        tag.m_128473_("ElementoPrimerizoUsado");
    }

    /**
     * Deleting both keys stops a type code from this run from carrying over into a later run whose
     * element sets none.
     */
    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        if (tag.m_128441_("Sobrecarga_Damage")) tag.m_128473_("Sobrecarga_Damage");
        if (tag.m_128441_("Sobrecarga_Damage_Type")) tag.m_128473_("Sobrecarga_Damage_Type");
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        CompoundTag tag = entity.getPersistentData();
        ResourceKey<DamageType> damageType = null;
        // Only an existing key holding exactly 1 selects ELECTRO; a missing key or any other value
        // selects PYRO.
        if (tag.m_128441_("Sobrecarga_Damage_Type") && ((tag.m_128457_("Sobrecarga_Damage_Type") == 1f))) {
            damageType = ElementsDamageType.ELECTRO;
        } else {
            damageType = ElementsDamageType.PYRO;
        }
        // For example, a stored damage of 8 becomes 10 after the 25% boost, before
        // applyElementalModifiers runs; with no stored value the base is 2, giving 2.5.
        float SourceDamage = tag.m_128441_("Sobrecarga_Damage") ? tag.m_128457_("Sobrecarga_Damage") : 2f;
        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * 1.25f, damageType); // +25% explosion damage
        // The source is built from the damage type registry entry for the chosen key, with no
        // entity attached to it.
        DamageSource damageSource = new DamageSource(
                entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(damageType)
        );
        entity.m_6469_(damageSource, finalDamage);
        // The box reaches 4 blocks to either side on both horizontal axes and runs from 1 below to
        // 2 above the entity's position, an 8 by 3 by 8 volume.
        AABB area = new AABB(
                entity.m_20185_() - 4.0, entity.m_20186_() - 1.0, entity.m_20189_() - 4.0,
                entity.m_20185_() + 4.0, entity.m_20186_() + 2.0, entity.m_20189_() + 4.0
        );
        List<LivingEntity> affectedEntities = entity.m_9236_().m_45976_(LivingEntity.class, area);
        for (LivingEntity target : affectedEntities) {
            // Players other than the affected entity are skipped. The entity itself is never
            // skipped, so if the query returns it, it takes this share on top of its full hit. For
            // example, a finalDamage of 10 deals 7.5 here.
            if (target instanceof Player && target != entity) continue;
            target.m_6469_(damageSource, finalDamage * 0.75f); // -25% to secondary entities
        }
        entity.m_21195_(this);
    }

    /**
     * All three client hooks return false, which keeps this effect out of the inventory screen and
     * the on-screen effect display.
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
