/*
 * Applies the PYRO element to an entity, shows a label and particles, and deals periodic damage.
 * m_6385_ registers PYRO through ElementalStatusManager.applyElement and shows a floating
 * "effect.text.pyro" label. m_6742_ does work only on a ServerLevel: it emits particles when
 * f_19797_ is a multiple of 5 and deals tick damage when it is a multiple of 20. m_6386_ clears a
 * PYRO primer tag and the cached height. The static entitySizes map, keyed by UUID, is shared by
 * every entity carrying this effect, and it holds the first height measured for each entity until
 * m_6386_ removes it.
 */
package con.sleys.lazyutilities.modules.elements.effects;

import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.client.particle.TextParticleHandler;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageTickEffect;
import con.sleys.lazyutilities.modules.elements.combat.damage.ElementsDamageType;
import con.sleys.lazyutilities.modules.elements.combat.reactions.ElementalReactions;
import con.sleys.lazyutilities.modules.elements.combat.reactions.ElementalStatusManager;
import con.sleys.lazyutilities.modules.elements.utilities.TextParticleUtilities;
import con.sleys.lazyutilities.network.STCTextParticlePacket;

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

public class Pyro extends MobEffect {

    public Pyro() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    /**
     * Damage is dealt when f_19797_ is a multiple of 20, for example at 20, 40 and 60.
     */
    private static final int DAMAGE_INTERVAL = 20;
    /**
     * Particles are sent when f_19797_ is a multiple of 5, four times as often as damage.
     */
    private static final int PARTICLE_EXECUTER = 5;
    /**
     * Caches one height per entity UUID, so the size is measured once per application; entries
     * last until m_6386_ removes them.
     */
    private static final Map<UUID, Float> entitySizes = new HashMap<>();

    /**
     * No curative item can clear this effect.
     */
    @Override
    public List<ItemStack> getCurativeItems() {
        return List.of();
    }

    /**
     * Each application registers the element again and shows the label. The server side sends it
     * through a packet to tracking clients, and the client side spawns it at its own random edge
     * position.
     */
    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        ElementalStatusManager.applyElement(entity, ElementalReactions.Element.PYRO);
        Component translated = Component.m_237115_("effect.text.pyro");
        Level level = entity.m_9236_();
        if (!level.m_5776_()) { // Server Side
            Vec3 pos = TextParticleUtilities.getRandomEdgePosition(entity);
            LZElementsMod.PACKET_HANDLER.send(
                    PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new STCTextParticlePacket(pos.f_82479_, pos.f_82480_, pos.f_82481_, translated, 0xFF4500, 20)
            );
        } else TextParticleHandler.spawnTextParticle(level, TextParticleUtilities.getRandomEdgePosition(entity), translated, 0xFF4500, 20, entity);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6386_(entity, attributeMap, amplifier);
        CompoundTag tag = entity.getPersistentData();
        // Only a "PYRO" primer is cleared, so a primer set by another element survives this effect
        // ending.
        String elementalPrimerizo = tag.m_128461_("ElementalPrimerizo");
        if ("PYRO".equals(elementalPrimerizo)) tag.m_128473_("ElementalPrimerizo");
        entitySizes.remove(entity.m_20148_());
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Nothing runs outside a ServerLevel, because both the particles and the damage go through
        // serverLevel or the server-side damage call.
        if (entity == null || !(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        UUID entityId = entity.m_20148_();
        // putIfAbsent keeps the first measured height, so a later size change is ignored until the
        // entry is removed.
        entitySizes.putIfAbsent(entityId, entity.m_6972_(entity.m_20089_()).f_20378_);
        float entityHeight = entitySizes.get(entityId);
        // Particles start at the cached height divided by 2.5 above the position; for example, a
        // height of 1.8 gives an offset of 0.72.
        double yOffset = entity.m_20186_() + entityHeight / 2.5;
        if (entity.f_19797_ % PARTICLE_EXECUTER == 0) {
            for (int i = 0; i < 1; i++) {
                // The origin is jittered by up to 0.2 to either side on both horizontal axes and
                // raised by 0.1 to 0.4, before the spread values passed after it are applied.
                serverLevel.m_8767_(
                        ParticleTypes.f_123744_,
                        entity.m_20185_() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.4,
                        yOffset + ThreadLocalRandom.current().nextDouble(0.1, 0.4),
                        entity.m_20189_() + (ThreadLocalRandom.current().nextDouble() - 0.5) * 0.4,
                        2, 0.15, 0.25, 0.15, 0.05
                );
            }
        }
        // The damage step is skipped while m_6060_ returns true; otherwise it fires only on
        // multiples of DAMAGE_INTERVAL.
        if (!entity.m_6060_() && entity.f_19797_ % DAMAGE_INTERVAL == 0) {
            // A base damage of 1 goes through ElementsDamageTickEffect with the PYRO_TICK type,
            // and the same entity is passed to the DamageSource as its second argument.
            float modifiedDamage = ElementsDamageTickEffect.applyElementalModifiers(entity, 1.0f, ElementsDamageType.PYRO_TICK);
            DamageSource damageSource = new DamageSource(
                    entity.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                            .m_246971_(ElementsDamageType.PYRO_TICK), entity
            );
            entity.m_6469_(damageSource, modifiedDamage);
            return;
        }
    }

    /**
     * Returns true for every duration and amplifier, so all throttling happens inside m_6742_
     * through the modulo checks.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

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
