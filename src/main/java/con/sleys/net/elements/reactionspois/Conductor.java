/*
 * A neutral mob effect that, once applied, shows a floating translated label near the entity.
 * While it ticks on a ServerLevel, it may strike the entity with lightning if the entity also
 * carries the ELECTRO effect. The label is either sent as a SpawnTextParticlePacket to players
 * tracking the entity or spawned directly, depending on level.m_5776_(). The tick method rolls a
 * 10% chance every 60 counts and removes this effect after a successful strike. The effect shows
 * no inventory or GUI entry, and no item cures it.
 */
package con.sleys.net.elements.reactionspois;

import con.sleys.net.elements.ElementsList;
import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.network.SpawnTextParticlePacket;
import con.sleys.net.elements.utilities.texts.TextParticleHandler;
import con.sleys.net.elements.utilities.texts.TextParticleUtilities;

import java.util.List;
import java.util.Random;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

public class Conductor extends MobEffect {
    /**
     * Tick interval for the lightning roll: the check runs when the counter is 0, 60, 120 and so
     * on.
     */
    private static final int CHECK_INTERVAL = 60; // 3 segundos
    /**
     * Chance per check: at 0.1 with one check per 60 counts, a strike comes on average once every
     * 600 counts.
     */
    private static final double LIGHTNING_CHANCE = 0.1; // 10%
    /**
     * Shared by all instances and all entities, and read only by the tick method.
     */
    private static final Random random = new Random();

    public Conductor() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * The empty list means no item removes this effect through Forge's curative-item handling.
     */
    @Override
    public List<ItemStack> getCurativeItems() {
        return List.of();
    }

    /**
     * Builds the translated label once and shows it in one of two ways, chosen by level.m_5776_().
     * When that is false, it picks a random edge position and sends a packet with color 0x7C4DFF
     * and lifetime 20 to players tracking the entity. Otherwise it spawns the label directly and
     * passes the entity along.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);

            Component translated = Component.m_237115_("effect.text.conductor");
            Level level = entity.m_9236_();

            if (!level.m_5776_()) {
                Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
                ElementsMod.ModNetwork.sendToTracking(entity, new SpawnTextParticlePacket(
                        pos.f_82479_,
                        pos.f_82480_,
                        pos.f_82481_,
                        translated,
                        0x7C4DFF, // Color
                        20  // Tiempo de vida
                ));
            } else {
                TextParticleHandler.spawnTextParticle(
                        level,
                        TextParticleUtilities.getRandomEdgePosition(entity),
                        translated,
                        0x7C4DFF, // Color
                        20,  // Tiempo de vida
                        entity
                );
            }
        }


    /**
     * Runs only on a ServerLevel. The roll happens only when the entity also has ELECTRO and its
     * f_19797_ counter is a multiple of CHECK_INTERVAL. For example, at 120 a roll of 0.07 spawns
     * a bolt, while a roll of 0.35 does nothing until 180.
     */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        var level = entity.m_9236_();
        if (!(level instanceof ServerLevel serverLevel)) return;

        if (entity.m_21023_(ElementsList.ELECTRO.get()) && entity.f_19797_ % CHECK_INTERVAL == 0) {
            if (random.nextDouble() < LIGHTNING_CHANCE) {
                // Creation can give null; then no bolt spawns and the effect stays in place for
                // the next check.
                LightningBolt lightning = EntityType.f_20465_.m_20615_(serverLevel);
                if (lightning != null) {
                    // Moves the bolt to the entity's current coordinates before it is added to the
                    // level.
                    lightning.m_6027_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                    serverLevel.m_7967_(lightning);

                    // This removal sits inside the null check, so the effect is removed only when
                    // a bolt was actually added.
                    entity.m_21195_(this);
                }
            }
        }
    }

    /**
     * True for every duration and amplifier, so all pacing comes from the counter checks in
     * m_6742_.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    /**
     * Hides the effect from the inventory list and the on-screen effect display. Returning false
     * from renderInventoryText leaves text drawing to the default path.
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
