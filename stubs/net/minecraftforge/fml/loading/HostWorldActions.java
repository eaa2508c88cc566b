// The stand-in host's world actions (not a Forge class): what a player's hands and vanilla commands would do to the
// server's world: summon mobs, put items in hands, attack and be attacked, set an entity's surroundings, the biome, the
// weather, strike lightning, splash a water bottle, set an attribute, and print an entity's health and effects.
// An entity is named by its id (printed when summoned), its type (the first one alive) or "player".
package net.minecraftforge.fml.loading;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

final class HostWorldActions
{
    private HostWorldActions() {}

    static void run(StandInHost host, String[] w, PrintStream out)
    {
        ServerLevel level = host.server.m_129783_();
        switch (w[0])
        {
            case "summon" -> {
                // With fewer than five words, the mob appears 2 blocks along x from the player.
                // Vanilla's summon command defaults to the position of the command's source.
                double x = w.length > 4 ? Double.parseDouble(w[2]) : host.player.m_20185_() + 2;
                double y = w.length > 4 ? Double.parseDouble(w[3]) : host.player.m_20186_();
                double z = w.length > 4 ? Double.parseDouble(w[4]) : host.player.m_20189_();
                Entity e;
                if (w[1].equals("armor_stand")) e = new ArmorStand(level, x, y, z);
                else
                {
                    EntityType<?> type = EntityType.BY_NAME.get(w[1]);
                    if (type == null) throw new IllegalArgumentException("Unknown entity " + w[1]);
                    e = type.m_20615_(level);
                    e.m_6034_(x, y, z);
                }
                level.m_7967_(e);
                out.println("[host] summoned " + e.typeName() + " " + e.m_19879_() + " at " + e.m_20182_());
            }
            case "wield" -> {
                Item item = switch (w[1])
                {
                    case "sword" -> Items.IRON_SWORD;
                    case "potion" -> Items.f_42736_;
                    default -> throw new IllegalArgumentException("Unknown item " + w[1]);
                };
                ItemStack stack = new ItemStack(item);
                if (w.length > 2 && !w[2].equals("-"))
                {
                    ListTag tags = new ListTag();
                    for (String t : w[2].split(",")) tags.add(StringTag.m_129297_(t));
                    stack.m_41784_().m_128365_("Tags", tags);
                }
                LivingEntity holder = w.length > 3 ? living(host, w[3]) : host.player;
                holder.m_8061_(EquipmentSlot.MAINHAND, stack);
                if (holder == host.player && host.client != null)
                    host.client.minecraft.f_91074_.m_8061_(EquipmentSlot.MAINHAND, stack.m_41777_());
                out.println("[host] " + holder.typeName() + " " + holder.m_19879_() + " holds " + stack);
            }
            case "attack" -> {
                LivingEntity target = living(host, w[1]);
                host.player.m_5706_(target);
                print(target, out);
            }
            case "mobattack" -> {
                if (!(living(host, w[1]) instanceof Mob mob)) throw new IllegalArgumentException(w[1] + " is not a mob");
                mob.m_7327_(host.player);
                print(host.player, out);
            }
            case "block" -> {
                LivingEntity e = living(host, w[1]);
                Block block = Blocks.BY_NAME.get(w[2]);
                if (block == null) throw new IllegalArgumentException("Unknown block " + w[2]);
                net.minecraft.core.BlockPos at = w.length > 3 && w[3].equals("below") ? e.m_20183_().m_7495_() : e.m_20183_();
                level.setBlock(at, block);
                out.println("[host] " + w[2] + " at " + at);
            }
            case "biome" -> {
                ResourceKey<net.minecraft.world.level.biome.Biome> key = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(w[1]));
                level.m_9598_().m_175515_(Registries.f_256952_).m_246971_(key);
                level.setBiome(key);
                out.println("[host] biome " + key.location());
            }
            case "weather" -> {
                level.setWeather(w[1].equals("rain"), w[1].equals("thunder"));
                out.println("[host] weather " + w[1]);
            }
            case "lightning" -> {
                LivingEntity e = living(host, w[1]);
                LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
                bolt.m_6027_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                level.m_7967_(bolt);
                out.println("[host] lightning at " + bolt.m_20182_());
            }
            case "splash" -> {
                LivingEntity e = living(host, w[1]);
                ItemStack water = new ItemStack(Items.f_42736_);
                water.m_41784_().m_128359_("Potion", "minecraft:water");
                ThrownPotion potion = new ThrownPotion(level, water);
                potion.m_6034_(e.m_20185_(), e.m_20186_() + 1, e.m_20189_());
                // Here the impact event is posted directly, and nothing follows it: the potion is
                // never added to the level and never hits. In the game the event comes from the
                // projectile's own hit, and unless it is canceled the water splash then takes
                // effect.
                boolean canceled = MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(potion, new EntityHitResult(e)));
                out.println("[host] water bottle splashed on " + e.typeName() + " " + e.m_19879_() + (canceled ? " (canceled)" : ""));
            }
            case "attribute" -> {
                LivingEntity e = living(host, w[1]);
                e.m_21051_(Attributes.byName(w[2])).m_22100_(Double.parseDouble(w[3]));
                // Setting max_health here also heals the entity to the new maximum. Vanilla's
                // attribute command changes only the base value and leaves the current health as
                // it is.
                if (w[2].equals("max_health")) e.m_21153_(e.m_21233_());
                print(e, out);
            }
            case "effects" -> print(living(host, w[1]), out);
            default -> throw new IllegalArgumentException(w[0]);
        }
    }

    private static LivingEntity living(StandInHost host, String name)
    {
        Entity e = name.equals("player") ? host.player : name.chars().allMatch(Character::isDigit) ? host.server.m_129783_().byId(Integer.parseInt(name))
                : host.server.m_129783_().entities().stream().filter(x -> x != host.player && x.typeName().equals(name) && x.m_6084_()).findFirst().orElse(null);
        if (!(e instanceof LivingEntity living)) throw new IllegalArgumentException("No living entity " + name);
        return living;
    }

    static void print(LivingEntity e, PrintStream out)
    {
        List<String> effects = new ArrayList<>();
        for (MobEffectInstance i : e.m_21220_()) effects.add(i.toString());
        StringBuilder sb = new StringBuilder("[host] " + e.typeName() + " " + e.m_19879_() + ": health " + e.m_21223_() + "/" + e.m_21233_()
                + ", armor " + e.m_21230_() + ", speed " + String.format(java.util.Locale.ROOT, "%.3f", e.m_21133_(Attributes.f_22279_))
                + (e.m_20096_() ? ", on ground" : ", airborne") + (e.m_6060_() ? ", on fire" : "") + (e.m_213877_() ? ", removed" : "")
                + ", knockbacks " + e.knockbacksTaken);
        if (e instanceof Player p) sb.append(", xp level ").append(p.f_36078_).append(", exhaustion ").append(String.format(java.util.Locale.ROOT, "%.2f", p.exhaustion));
        sb.append(", effects ").append(effects);
        out.println(sb);
    }
}
