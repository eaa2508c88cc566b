/*
 * Applies a slowing attribute modifier for as long as the effect is active, and marks the entity
 * with a floating label and periodic block particles. m_6385_ adds the modifier under the fixed
 * SPEED_MODIFIER_ID and sends the "effect.text.rooted" label. m_6386_ removes that modifier by the
 * same ID and drops the cached height. m_6742_ does work only on a ServerLevel and emits particles
 * when f_19797_ is a multiple of 15. The fixed ID is what links the add and the removal, and this
 * class's entitySizes map is separate from the one in Pyro.
 */
package con.sleys.lazyutilities.modules.elements.effects;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleHandler;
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
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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

public class Rooted extends MobEffect {

    public Rooted() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * Particles fire when f_19797_ is a multiple of 15, for example at 15, 30 and 45.
     */
    private static final int PARTICLE_EXECUTER = 15;
    /**
     * A per-UUID height cache, filled on the first particle emission and cleared by m_6386_.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();
    /**
     * A constant ID lets m_6385_ detect a modifier that is already present, and lets m_6386_
     * remove exactly the modifier added here.
     */
    private static final UUID SPEED_MODIFIER_ID = UUID.fromString("3a1a34b4-4c3b-42d3-bb4f-dcdbb8d7b1f5");

    /**
     * An empty list leaves no curative item that can clear this effect.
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
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        // The null check skips entities that lack this attribute, and the lookup stops repeated
        // applications from adding a second modifier with the same ID. MULTIPLY_TOTAL with -0.15
        // scales the final value by 0.85, so 0.1 becomes 0.085.
        if (speedAttribute != null && speedAttribute.m_22111_(SPEED_MODIFIER_ID) == null)
            speedAttribute.m_22118_(new AttributeModifier(SPEED_MODIFIER_ID, "enraizado_slow", -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));

        Component translated = Component.m_237115_("effect.text.rooted");
        Level level = entity.m_9236_();
        // The server side sends the label to tracking clients, and the client side spawns it
        // directly at a separately picked edge position.
        if (!level.m_5776_()) {
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0x4CAF50, 20)
            );
        } else
            TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity), translated, 0x4CAF50, 20, entity);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        AttributeInstance speedAttribute = entity.m_21051_(Attributes.f_22279_);
        // Removal is guarded by the same ID lookup, so if the modifier is already gone, the
        // attribute is left untouched.
        if (speedAttribute.m_22111_(SPEED_MODIFIER_ID) != null) speedAttribute.m_22120_(SPEED_MODIFIER_ID);
        entitySizes.remove(entity.m_20148_());
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // These early returns mean client calls, and fourteen of every fifteen counter values,
        // skip all work, including the height lookup.
        if (!(entity.f_19797_ % PARTICLE_EXECUTER == 0)) return;
        UUID entityId = entity.m_20148_();
        // The first measured height sticks until m_6386_ removes it.
        entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
        float entityHeight = entitySizes.get(entityId);

        // Five bursts are sent per firing, each at half the cached height above the position; for
        // example, a height of 1.8 puts them 0.9 up.
        for (int i = 0; i < 5; i++) {
            double yOffset = entity.m_20186_() + (entityHeight / 2.0);
            // Each burst gets its own vertical spread from the entity's random value times 0.5,
            // while the horizontal spread stays at 0.3.
            double randomOffset = (entity.m_217043_().m_188500_() * 0.5);
            // The particles carry the block state of Blocks.f_50493_ through BlockParticleOption.
            serverLevel.m_8767_(
                    new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50493_.m_49966_()),
                    entity.m_20185_(),
                    yOffset,
                    entity.m_20189_(),
                    2,
                    0.3, randomOffset, 0.3,
                    0.005d
            );
        }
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
