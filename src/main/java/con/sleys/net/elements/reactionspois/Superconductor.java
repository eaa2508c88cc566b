/*
 * A neutral MobEffect that, in m_6385_, adds one of two attribute modifiers based on the value
 * m_21230_ returns, then shows an orange text particle. At 8 or more, f_22284_ gets a −20%
 * MULTIPLY_TOTAL modifier; below 8, f_22285_ gets +10%. m_6386_ uses the fixed UUIDs to pass both
 * modifiers to m_22120_, and m_6742_ is empty, so the effect acts only through these modifiers.
 */
package con.sleys.net.elements.reactionspois;

import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.network.SpawnTextParticlePacket;
import con.sleys.net.elements.utilities.texts.TextParticleHandler;
import con.sleys.net.elements.utilities.texts.TextParticleUtilities;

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

public class Superconductor extends MobEffect {

    /**
     * Fixed ids let m_6386_ find these modifiers again on any entity; changing either breaks the
     * matching there.
     */
    private static final UUID ARMOR_REDUCTION_ID = UUID.fromString("123e4567-e89b-12d3-a456-556642440000");
    private static final UUID DAMAGE_BOOST_ID = UUID.fromString("123e4567-e89b-12d3-a456-556642440001");

    public Superconductor() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        double armorValue = entity.m_21230_();
        // The threshold includes 8. With MULTIPLY_TOTAL the final value is scaled by (1 + amount),
        // so 10 becomes 8, while at 7.9 the damage attribute is boosted by 10% instead.
        if (armorValue >= 8) {
            // Only entities that have the attribute get the modifier; otherwise nothing is added.
            if (entity.m_21051_(Attributes.f_22284_) != null) {
                entity.m_21051_(Attributes.f_22284_).m_22118_(
                        new AttributeModifier(ARMOR_REDUCTION_ID, "Superconductor armor reduction", -0.20,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        } else {
            if (entity.m_21051_(Attributes.f_22285_) != null) {
                entity.m_21051_(Attributes.f_22285_).m_22118_(
                        new AttributeModifier(DAMAGE_BOOST_ID, "Superconductor damage boost", 0.10,
                                AttributeModifier.Operation.MULTIPLY_TOTAL));
            }
        }

        // Create text particle
        Component translated = Component.m_237115_("effect.text.superconductor");
        Level level = entity.m_9236_();

        // Same server/client split as the burn effect: a packet to tracking clients, or a direct
        // spawn on the client side.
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
        // Both ids are passed even though m_6385_ added only one; the null checks skip entities
        // lacking an attribute.
        if (entity.m_21051_(Attributes.f_22284_) != null) {
            entity.m_21051_(Attributes.f_22284_).m_22120_(ARMOR_REDUCTION_ID);
        }
        if (entity.m_21051_(Attributes.f_22285_) != null) {
            entity.m_21051_(Attributes.f_22285_).m_22120_(DAMAGE_BOOST_ID);
        }
    }

    /**
     * No per-tick behavior; the effect works through the modifiers alone.
     */
    @Override
    public void m_6742_(LivingEntity livingEntity, int amplifier) {

    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true for any duration and amplifier.
        return true;
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
        // Each of the three hooks returns false.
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
