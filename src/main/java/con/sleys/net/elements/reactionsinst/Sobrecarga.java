/*
 * Defines the Sobrecarga reaction as a neutral mob effect that passes its state between methods
 * through the entity's persistent data tag. m_6385_ writes the damage value held by ICD and, when
 * a primer element key exists, chooses a text colour and a type code from that element, shows a
 * floating text, and always deletes ElementoPrimerizoUsado. m_6742_ reads those keys back, deals
 * one elemental hit to the entity, then hits living entities in a box around it with three
 * quarters of that amount before handing this effect to m_21195_. m_6386_ deletes the two
 * Sobrecarga keys, and the client hooks hide the effect.
 */
package con.sleys.net.elements.reactionsinst;

import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.combat.ElementalDamageDealerHandler;
import con.sleys.net.elements.cooldowns.ICD;
import con.sleys.net.elements.damage.ElementsDamageEffect;
import con.sleys.net.elements.damage.ElementsDamageType;
import con.sleys.net.elements.network.SpawnTextParticlePacket;
import con.sleys.net.elements.utilities.texts.TextParticleHandler;
import con.sleys.net.elements.utilities.texts.TextParticleUtilities;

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

public class Sobrecarga extends MobEffect {
    public Sobrecarga() {
        // NEUTRAL category with -1 given as the colour argument.
        super(MobEffectCategory.NEUTRAL, -1);
    }

    @Override
    public boolean m_8093_() {
        return true;
    }

    @Override
    public List<ItemStack> getCurativeItems() {
        // Returning a fresh empty list leaves the effect with no curative item.
        List<ItemStack> cures = new ArrayList<>();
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

        // The value comes from ICD's record for this entity and is stored before the primer check,
        // so Sobrecarga_Damage exists even if no primer key does.
        ElementalDamageDealerHandler.ElementalResult elementalData = ICD.getStoredElementalData(entity);

        float ExecutionDamage = elementalData.damageValue;

        tag.m_128350_("Sobrecarga_Damage", ExecutionDamage);

        if (tag.m_128441_("ElementalPrimerizo") || tag.m_128441_("ElementoPrimerizoUsado")) {
            // ElementalPrimerizo takes priority; the fallback keeps only the text after the last
            // comma of ElementoPrimerizoUsado, e.g. "HYDRO,PYRO" gives "PYRO", while a comma-free
            // value stays as it is.
            String elemento = tag.m_128441_("ElementalPrimerizo")
                    ? tag.m_128461_("ElementalPrimerizo")
                    : tag.m_128461_("ElementoPrimerizoUsado").replaceAll(".*,", "");

            Level level = entity.m_9236_();
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);

            Component translated = Component.m_237115_("effect.text.sobrecarga");

            int color = 0xFF1744;

            // PYRO writes code 1 and ELECTRO code 2; an element matching neither keeps the default
            // colour and stores no code, so m_6742_ takes its else branch.
            switch (elemento) {
                case "PYRO":
                    color = 0xFF4569;
                    tag.m_128350_("Sobrecarga_Damage_Type", 1);
                    break;
                case "ELECTRO":
                    color = 0x820B22;
                    tag.m_128350_("Sobrecarga_Damage_Type", 2);
                    break;
            }
            
            // A false m_5776_ sends a packet with pos to tracking clients; the other path spawns
            // the text directly at a newly picked edge position instead of pos.
            if (!level.m_5776_()) {
                ElementsMod.ModNetwork.sendToTracking(entity, 
                new SpawnTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, color, 20));
            } else {
                TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity), translated, color, 20, entity);
            }
        }

        // Deleted on every call, including when the primer branch was skipped.
        tag.m_128473_("ElementoPrimerizoUsado");
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {

        super.m_6386_(entity, attributeMap, amplifier);

        CompoundTag tag = entity.getPersistentData();

        // With both keys gone, a later application that stores no type code starts from the else
        // branch rather than an old code.
        if (tag.m_128441_("Sobrecarga_Damage")) {
            tag.m_128473_("Sobrecarga_Damage");
        }

        if (tag.m_128441_("Sobrecarga_Damage_Type")) {
            tag.m_128473_("Sobrecarga_Damage_Type");
        }

    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {

        CompoundTag tag = entity.getPersistentData();

        ResourceKey<DamageType> damageType = null;

        // Code 1, stored for a PYRO primer, yields ELECTRO damage; code 2, no code or any other
        // value yields PYRO damage, and no element-based multiplier is applied.
        if (tag.m_128441_("Sobrecarga_Damage_Type") && tag.m_128457_("Sobrecarga_Damage_Type") == 1.0f) {
            damageType = ElementsDamageType.ELECTRO;
        } else {
            damageType = ElementsDamageType.PYRO;
        }

        // Defaults to 2.0 when nothing was stored, so 2.0 × 1.25 = 2.5 goes into
        // applyElementalModifiers.
        float SourceDamage = tag.m_128441_("Sobrecarga_Damage") ? tag.m_128457_("Sobrecarga_Damage") : 2.0f;

        float finalDamage = ElementsDamageEffect.applyElementalModifiers(entity, SourceDamage * 1.25f, damageType);

        // The same source is reused for the area hits below, so they carry the chosen element as
        // well.
        DamageSource damageSource = new DamageSource(entity.m_9236_().m_9598_()
                .m_175515_(Registries.f_268580_).m_246971_(damageType));
    
        entity.m_6469_(damageSource, finalDamage);

        // The box reaches 4 either way on the first and third axes and from 1 below to 2 above on
        // the second, giving an 8 × 3 × 8 region around the entity.
        AABB area = new AABB(
            entity.m_20185_() - 4,
            entity.m_20186_() - 1,
            entity.m_20189_() - 4,
            entity.m_20185_() + 4,
            entity.m_20186_() + 2,
            entity.m_20189_() + 4
        );

        List<LivingEntity> affectedEntities = entity.m_9236_().m_45976_(LivingEntity.class, area);

        // Splash damage around the target; other players are spared
        for (LivingEntity target : affectedEntities) {
            // Only players other than the entity are skipped; if the list contains the entity
            // itself, it takes this 0.75 share on top of the full hit above, e.g. a finalDamage of
            // 2.5 adds 1.875.
            if (target instanceof Player && target != entity) continue;

            target.m_6469_(damageSource, finalDamage * 0.75f);
        }

        // Runs after both the main hit and the area loop; the stored keys are left for m_6386_ to
        // delete.
        entity.m_21195_(this);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Every hook returns false, so neither the inventory nor the on-screen effect list shows
        // this effect.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(
                            MobEffectInstance instance,
                            EffectRenderingInventoryScreen<?> screen,
                            GuiGraphics guiGraphics,
                            int x,
                            int y,
                            int blitOffset
                    ) {
                return false;
            }

            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false;
            }
        });
    }


}
