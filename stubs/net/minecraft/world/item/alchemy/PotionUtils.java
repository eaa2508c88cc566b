// Stand-in for Minecraft's net.minecraft.world.item.alchemy.PotionUtils (host class): the effects a potion item carries,
// read from its CustomPotionEffects tag (each effect by its "forge:id"); a water bottle carries none.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils
{
    /** getMobEffects */
    public static List<MobEffectInstance> m_43547_(ItemStack stack)
    {
        List<MobEffectInstance> result = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        // Reads only custom effects; Minecraft adds the Potion tag's effects too.
        if (tag == null || !tag.m_128425_("CustomPotionEffects", 9)) return result;
        ListTag list = tag.m_128437_("CustomPotionEffects", 10);
        for (int i = 0; i < list.size(); i++)
        {
            CompoundTag e = list.m_128728_(i);
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.m_128461_("forge:id")));
            if (effect != null) result.add(new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier")));
        }
        return result;
    }
}
