/*
 * Limits how often hits put an element effect on a target and records the attacker's elemental
 * data on that target. applyElementalEffect keeps a hit counter per target in an access-ordered
 * map capped at 1000 entries. A hit applies the effect and opens a new window when the last window
 * start is at least 50 time units old; otherwise only every fourth counted hit applies it. Each
 * application writes the attacker's ElementalResult into the target's persistent data under
 * ICD_Data, where getStoredElementalData reads it back. cleanup drops targets idle for more than
 * 200 units.
 */
package con.sleys.lazyutilities.modules.elements.combat.cooldowns;

import con.sleys.lazyutilities.config.ElementsModuleConfig;
import con.sleys.lazyutilities.modules.elements.LZElementsMod;
import con.sleys.lazyutilities.modules.elements.combat.handlers.ElementalDamageDealerHandler;
import con.sleys.lazyutilities.modules.elements.init.ElementsList;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ICD {
    public static final Logger LOGGER = LogManager.getLogger(LZElementsMod.class);
    private static final int MAX_ENTRIES = 1000;
    private static final int TIME_THRESHOLD = 50;
    private static final int MAX_IDLE_TICKS = 200;
    /**
     * The true flag orders entries by access, so together with removeEldestEntry the least
     * recently touched target is evicted when a 1001st entry is added.
     */
    private static final Map<UUID, CooldownData> icdMap = new LinkedHashMap<>(MAX_ENTRIES, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<UUID, CooldownData> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    public static void applyElementalEffect(LivingEntity attacker, LivingEntity target, ItemStack weapon, MobEffect elementEffect) {
        // Computed on every hit, including hits that end up applying nothing.
        ElementalDamageDealerHandler.ElementalResult result = ElementalDamageDealerHandler.getElementalDamage(attacker);
        UUID targetId = target.m_20148_();
        long currentTime = attacker.m_9236_().m_46467_();

        // A new entry has lastHitTime 0, which sends a target's first hit to the applying branch.
        CooldownData data = icdMap.computeIfAbsent(targetId, k -> new CooldownData());

        // Rapid follow-up hits only reapply the element on every fourth hit.
        if (data.lastHitTime != 0 && (currentTime - data.lastHitTime) < TIME_THRESHOLD) {
            // lastHitTime is not advanced here, so the window runs from the hit that last reset
            // it: after a reset at 100, hits at 120 and 140 are counted, but a hit at 150 is 50
            // later and starts a new window.
            data.hits++;
            // A reset leaves hits at 1 and this branch leaves it at 0, so in one long burst the
            // effect lands on hits 1, 4, 8, 12 and so on.
            if (data.hits >= 4) {
                applyEffect(target, weapon, elementEffect, result);
                data.hits = 0;
            }
        } else {
            applyEffect(target, weapon, elementEffect, result);
            data.reset(currentTime);
        }
    }

    /**
     * A null effect returns before anything is stored, so no ICD_Data is written for that hit.
     */
    private static void applyEffect(LivingEntity target, ItemStack weapon, MobEffect elementEffect, ElementalDamageDealerHandler.ElementalResult result) {
        if (elementEffect == null) return;

        saveElementalData(target, result);

        if (ElementsModuleConfig.isDepurateICD()) LOGGER.debug("Datos elementales: MainHand={}, OffHand={}, Damage={}, Objetivo: {}", result.elementMainHand, result.elementOffHand, result.damageValue, target);

        // Durations are in ticks (PYRO 120, HYDRO and CRYO 105, GEO 140, ELECTRO 80), with
        // amplifier 0 and the ambient, visible and icon flags off; an effect outside these five
        // gets its data saved but no instance.
        if (elementEffect == ElementsList.PYRO.get()) target.m_7292_(new MobEffectInstance(elementEffect, 120, 0, false, false, false));
        if (elementEffect == ElementsList.HYDRO.get()) target.m_7292_(new MobEffectInstance(elementEffect, 105, 0, false, false, false));
        if (elementEffect == ElementsList.GEO.get()) target.m_7292_(new MobEffectInstance(elementEffect, 140, 0, false, false, false));
        if (elementEffect == ElementsList.ELECTRO.get()) target.m_7292_(new MobEffectInstance(elementEffect, 80, 0, false, false, false));
        if (elementEffect == ElementsList.CRYO.get()) target.m_7292_(new MobEffectInstance(elementEffect, 105, 0, false, false, false));
    }

    private static void saveElementalData(LivingEntity target, ElementalDamageDealerHandler.ElementalResult result) {
        if (target == null) {
            LOGGER.error("[ICD] Error: Se intento guardar datos elementales en una entidad, pero no existe; retornando");
            return;
        }

        if (result == null) {
            LOGGER.error("[ICD] Error: Se intento guardar datos elementales en una entidad, pero no existen datos; retornando");
            return;
        }

        CompoundTag tag = new CompoundTag();
        // Null hand elements are stored as the text NULO, so getStoredElementalData returns that
        // string instead of null.
        tag.m_128359_("MainHand", result.elementMainHand != null ? result.elementMainHand : "NULO");
        tag.m_128359_("OffHand", result.elementOffHand != null ? result.elementOffHand : "NULO");
        tag.m_128350_("Damage", result.damageValue);
        tag.m_128379_("ValidWeapon", result.validWeapon);

        try {
            // Any exception from this write is logged and not rethrown.
            target.getPersistentData().m_128365_("ICD_Data", tag);
        } catch (Exception e) {
            LOGGER.error("[ICD] Ocurrio un error a la hora de guardar los datos en la entidad: ", e);
        }
    }

    public static ElementalDamageDealerHandler.ElementalResult getStoredElementalData(LivingEntity target) {
        CompoundTag tag = target.getPersistentData().m_128469_("ICD_Data");
        // When this check on the read tag holds, callers get a placeholder instead of null:
        // Invalid for both hands, damage 1.0 and validWeapon false.
        if (tag.m_128456_()) return new ElementalDamageDealerHandler.ElementalResult("Invalid", "Invalid", 1.0f, false);

        return new ElementalDamageDealerHandler.ElementalResult(
                tag.m_128461_("MainHand"),
                tag.m_128461_("OffHand"),
                tag.m_128457_("Damage"),
                tag.m_128471_("ValidWeapon")
        );
    }

    private static boolean isUsingEpicFightSkill(LivingEntity entity) {
        return false;
    }

    public static void cleanup(long currentTime) {
        // Idle time counts from lastHitTime, which only a reset moves; a target last reset at 100
        // is kept by cleanup(300) but dropped by cleanup(301).
        icdMap.entrySet().removeIf(entry -> (currentTime - entry.getValue().lastHitTime) > MAX_IDLE_TICKS);
    }

    private static class CooldownData {
        long lastHitTime = 0;
        int hits = 0;

        /**
         * Sets hits to 1 so the hit that caused the reset counts toward the next fourth-hit
         * application.
         */
        void reset(long currentTime) {
            this.lastHitTime = currentTime;
            this.hits = 1;
        }
    }
}
