/*
 * Superconductor changes one of two attributes on the entity depending on its armor, shows a
 * floating text label, and undoes the change when removed. m_6385_ checks the value of
 * entity.m_21230_() and adds either a reduction on Attributes.f_22284_ or a boost on
 * Attributes.f_22285_, then sends or spawns the label. m_6386_ removes both modifiers by their
 * fixed UUIDs, whichever one was added. The effect has no curative items, does nothing per tick,
 * and hides itself from the inventory screen and the HUD.
 */
package con.sleys.lazyutilities.modules.elements.effects;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import con.sleys.lazyutilities.modules.elements.utilities.TextParticleUtilities;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.network.PacketDistributor;

public class Superconductor extends MobEffect {
    /**
     * These fixed UUIDs tie each modifier to this effect, so m_6386_ can remove exactly what
     * m_6385_ added. Changing either value breaks removal for modifiers applied under the old one.
     */
    private static final UUID ARMOR_REDUCTION_ID = UUID.fromString("123e4567-e89b-12d3-a456-556642440000");
    private static final UUID DAMAGE_BOOST_ID = UUID.fromString("123e4567-e89b-12d3-a456-556642440001");
    public Superconductor() {
        super(MobEffectCategory.NEUTRAL, -1);}

    /**
     * A fresh empty list means no item, milk included, clears this effect through Forge's
     * curative-item path.
     */
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        // The armor value picks the branch, and only one modifier is added per call. For example,
        // 8.0 takes the armor reduction and 7.5 takes the Attributes.f_22285_ boost.
        double armorValue = entity.m_21230_();
        if (armorValue >= 8.0) {
            if (entity.m_21051_(Attributes.f_22284_) != null) {
                // MULTIPLY_TOTAL with -0.2 scales the final attribute value by 0.8, so 10 becomes
                // 8. The null check above skips entities that lack this attribute.
                entity.m_21051_(Attributes.f_22284_).m_22118_(new AttributeModifier(
                        ARMOR_REDUCTION_ID,
                        "Superconductor armor reduction",
                        -0.2,
                        AttributeModifier.Operation.MULTIPLY_TOTAL
                ));
            }
        } else if (entity.m_21051_(Attributes.f_22285_) != null) {
            // MULTIPLY_TOTAL with 0.1 scales the final value by 1.1, so 4 becomes 4.4. It applies
            // only when armor is below 8.0 and the attribute exists.
            entity.m_21051_(Attributes.f_22285_).m_22118_(new AttributeModifier(
                    DAMAGE_BOOST_ID,
                    "Superconductor damage boost",
                    0.1,
                    AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
        Component translated = Component.m_237115_("effect.text.superconductor");
        Level level = entity.m_9236_();
        // When m_5776_ is false, the label is sent as a packet to every player tracking the
        // entity. Otherwise it is spawned locally, using a newly picked edge position rather than
        // pos.
        if(!level.m_5776_()){
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0xFF8C00, 20));
        }else{
            TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity), translated, 0xFF8C00, 20, entity);
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap,amplifier);
        // Both removals are tried whichever branch m_6385_ took, so a change in armor between
        // adding and removing does not leave a modifier behind.
        if (entity.m_21051_(Attributes.f_22284_) != null) {
            entity.m_21051_(Attributes.f_22284_).m_22120_(ARMOR_REDUCTION_ID);
        }
        if (entity.m_21051_(Attributes.f_22285_) != null) {
            entity.m_21051_(Attributes.f_22285_).m_22120_(DAMAGE_BOOST_ID);
        }
    }

    /**
     * The per-tick hook is left empty; the effect works only through its attribute modifiers and
     * the label.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // All three hooks of this client extension return false, so the effect shows neither in
        // the inventory effect list nor in the HUD.
        consumer.accept(new IClientMobEffectExtensions() {
            @Override
            public boolean isVisibleInInventory(MobEffectInstance effect) {
                return false;
            }

            @Override
            public boolean renderInventoryText(MobEffectInstance instance, EffectRenderingInventoryScreen<?> screen, GuiGraphics guiGraphics, int x, int y, int blitOffset) {
                return false; // No renderiza el texto en la pantalla de efectos de la UI
            }
            @Override
            public boolean isVisibleInGui(MobEffectInstance effect) {
                return false; // Oculta el efecto en el HUD
            }
        });
    }
}
