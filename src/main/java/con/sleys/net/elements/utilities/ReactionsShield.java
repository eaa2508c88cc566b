/*
 * A neutral MobEffect that counts down a per-entity cooldown kept in ERGCS. Each m_6742_ call
 * lowers it up to twice and calls m_21195_ with this effect once it is below 10. m_6386_ resets
 * the entity's cooldown.
 */
package con.sleys.net.elements.utilities;

import con.sleys.net.elements.ElementsMod;
import con.sleys.net.elements.cooldowns.ERGCS;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReactionsShield extends MobEffect {

    public static final Logger LOGGER = LogManager.getLogger(ElementsMod.class);

    public ReactionsShield() {
        super(MobEffectCategory.NEUTRAL, -1);
    }

    public List<ItemStack> getCurativeItems() {
        return List.of();
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        final UUID entityId = entity.m_20148_();

        // A positive f_20916_ adds one extra decrement on this call.
        if (entity.f_20916_ > 0) {ERGCS.decreaseCooldown(entityId);}
        // Passes for game times 0, 1, 4, 5, 8, 9…, since dividing by 2 pairs up ticks and only
        // even pairs pass.
        if (entity.m_9236_().m_46467_() / 2 % 2 == 0) {ERGCS.decreaseCooldown(entityId);}
        // Values 9 and below trigger m_21195_; exactly 10 does not.
        if (ERGCS.getCooldown(entityId) < 10) {entity.m_21195_(this);}
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // True only for even durations: 100 passes, 99 does not.
        return (duration % 2) == 0;
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        final UUID entityId = entity.m_20148_();
        // Resets the ERGCS cooldown for this UUID, whatever value it had reached.
        ERGCS.resetCooldown(entityId);
    }

    @Override
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {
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
