// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (host class): a kind of effect. The host calls
// addAttributeModifiers (m_6385_) when an instance is added to an entity, removeAttributeModifiers (m_6386_) when it is
// removed or expires, and applyEffectTick (m_6742_) on each tick its isDurationEffectTick (m_6584_) answers true.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect
{
    protected MobEffect(MobEffectCategory category, int color)
    {
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    /** isDurationEffectTick */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** isInstantenous */
    public boolean m_8093_() { return false; }

    /** addAttributeModifiers */
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {}

    /** removeAttributeModifiers */
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {}

    /** getDescriptionId: effect.<namespace>.<path> of its registry id */
    public String m_19481_()
    {
        ResourceLocation id = BuiltInRegistries.registry(ForgeRegistries.Keys.MOB_EFFECTS).m_7981_(this);
        // A '/' in the path stays as it is here; the host turns it into '.'.
        return id == null ? "effect.unregistered" : "effect." + id.m_135827_() + "." + id.m_135815_();
    }

    /** Forge: the items that cure the effect. */
    public List<ItemStack> getCurativeItems() { return new ArrayList<>(); }

    /** Forge: client rendering hooks (nothing is drawn here). */
    public void initializeClient(Consumer<IClientMobEffectExtensions> consumer) {}

    @Override
    public String toString()
    {
        ResourceLocation id = BuiltInRegistries.registry(ForgeRegistries.Keys.MOB_EFFECTS).m_7981_(this);
        return id == null ? super.toString() : id.toString();
    }
}
