/*
 * Registers debugging commands that push player tag values across the network in both directions.
 * Server commands live under example and client commands under example-client. Both sides use the
 * typed helper, which adds type, key and a greedy value argument and hands the three strings to a
 * TypedAction. parse and sendFocal turn the value text into the Java type named by the type word,
 * and compound builds a CompoundTag from k=v pairs. register must be called before any of this
 * works, because the class carries no EventBusSubscriber annotation.
 */
package con.sleys.lazyutilities.example;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import con.sleys.lazyutilities.LazyUtilitiesMod;
import con.sleys.lazyutilities.network.CTSFocalTagSyncSender;
import con.sleys.lazyutilities.network.CTSMessageApplyCooldown;
import con.sleys.lazyutilities.network.CTSParticlePacket;
import con.sleys.lazyutilities.network.FocalTagSyncSender;
import con.sleys.lazyutilities.network.STCFocalTagSyncPacket;
import con.sleys.lazyutilities.network.STCFocalTagSyncSender;
import con.sleys.lazyutilities.network.STCUnfocalTagSyncPacket;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * Example: an addon keeping player tags in sync, putting an item on cooldown and emitting particles through
 * Lazy Utilities' packets, from server commands (/example ...) and client commands (/example-client ...).
 * Values: a type (boolean, byte, int, long, float, double, string, compound), a key and a value; a compound is
 * written k=v,k=v.
 */
public class ExampleSync
{
    /**
     * Deferred entry named relic in LazyUtilitiesExample.ITEMS. Calling get() on it before the
     * registry events have run throws.
     */
    public static final RegistryObject<Item> RELIC = LazyUtilitiesExample.ITEMS.register("relic", () -> new Item(new Item.Properties()));

    public static void register()
    {
        // Registering the Class object, not an instance, subscribes only the static
        // @SubscribeEvent methods, which is what both handlers here are.
        MinecraftForge.EVENT_BUS.register(ExampleSync.class);
    }

    /**
     * Splits on commas, then splits each entry at its first '=' only, so a=1,b=x=y gives key a
     * with 1 and key b with x=y. An entry without '=' gets an empty value. String.split drops
     * trailing empty pieces, so a=1, yields one entry, while an empty input yields one entry with
     * an empty key.
     */
    private static CompoundTag compound(String value)
    {
        CompoundTag tag = new CompoundTag();
        for (String entry : value.split(","))
        {
            String[] kv = entry.split("=", 2);
            tag.m_128359_(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return tag;
    }

    /**
     * Maps the type word to a boxed value. Any other word, string and compound included, returns
     * the text unchanged. The numeric parsers throw NumberFormatException on bad text (for example
     * byte with 300), which fails the command. parseBoolean never throws: anything other than
     * true, ignoring case, becomes false.
     */
    private static Object parse(String type, String value)
    {
        return switch (type)
        {
            case "boolean" -> Boolean.parseBoolean(value);
            case "byte" -> Byte.parseByte(value);
            case "int" -> Integer.parseInt(value);
            case "long" -> Long.parseLong(value);
            case "float" -> Float.parseFloat(value);
            case "double" -> Double.parseDouble(value);
            default -> value;
        };
    }

    /**
     * Builds the chain name type key value. value is a greedyString, so it takes the rest of the
     * line including spaces and has to be the last argument. The int the action returns becomes
     * the command's result.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> typed(String name, TypedAction action)
    {
        return Commands.m_82127_(name)
                .then(Commands.m_82129_("type", StringArgumentType.word())
                        .then(Commands.m_82129_("key", StringArgumentType.word())
                                .then(Commands.m_82129_("value", StringArgumentType.greedyString())
                                        .executes(ctx -> action.run(ctx.getSource(), StringArgumentType.getString(ctx, "type"),
                                                StringArgumentType.getString(ctx, "key"), StringArgumentType.getString(ctx, "value"))))));
    }

    /**
     * Callback given the three raw argument strings; the commands here always return 1.
     */
    @FunctionalInterface
    private interface TypedAction
    {
        int run(CommandSourceStack source, String type, String key, String value);
    }

    /** Server to client: STCFocalTagSyncSender, FocalTagSyncSender on the server, STCUnfocalTagSyncPacket. */
    @SubscribeEvent
    public static void onServerCommands(RegisterCommandsEvent event)
    {
        event.getDispatcher().register(Commands.m_82127_("example")
                .then(typed("sync", (source, type, key, value) -> {
                    ServerPlayer player = source.m_230896_();
                    // Only the server sync command has a compound branch, which sends the parsed
                    // tag whole. Any other type word must name a
                    // STCFocalTagSyncSender.BasicTagType constant after upper-casing, or valueOf
                    // throws.
                    if (type.equals("compound")) STCFocalTagSyncPacket.sendTo(player, key, compound(value));
                    else STCFocalTagSyncSender.sendTo(player, STCFocalTagSyncSender.BasicTagType.valueOf(type.toUpperCase()), key, parse(type, value));
                    return 1;
                }))
                .then(typed("focal", (source, type, key, value) -> sendFocal(source.m_230896_(), type, key, value)))
                .then(Commands.m_82127_("unfocal")
                        .then(Commands.m_82129_("values", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    // The values text goes through compound, so example unfocal
                                    // a=1,b=2 sends one tag with keys a and b.
                                    STCUnfocalTagSyncPacket.sendTo(ctx.getSource().m_230896_(), compound(StringArgumentType.getString(ctx, "values")));
                                    return 1;
                                }))));
    }

    /** Client to server: CTSFocalTagSyncSender, FocalTagSyncSender on the client, the cooldown and particle packets. */
    @SubscribeEvent
    public static void onClientCommands(RegisterClientCommandsEvent event)
    {
        event.getDispatcher().register(Commands.m_82127_("example-client")
                .then(typed("sync", (source, type, key, value) -> {
                    // There is no compound branch here, so the word compound is looked up in
                    // CTSFocalTagSyncSender.BasicTagType like any other type, and parse passes its
                    // value on as raw text.
                    CTSFocalTagSyncSender.sendToServer(CTSFocalTagSyncSender.BasicTagType.valueOf(type.toUpperCase()), key, parse(type, value));
                    return 1;
                }))
                .then(typed("focal", (source, type, key, value) -> sendFocal((Player) source.m_81373_(), type, key, value)))
                .then(Commands.m_82127_("cooldown")
                        .then(Commands.m_82129_("slot", StringArgumentType.word())
                                .then(Commands.m_82129_("ticks", StringArgumentType.word())
                                        .executes(ctx -> {
                                            // Slot names are upper-cased to match EquipmentSlot
                                            // constants such as MAINHAND. ticks is taken as a word
                                            // and parsed, so a non-number throws
                                            // NumberFormatException before any packet is built.
                                            EquipmentSlot slot = EquipmentSlot.valueOf(StringArgumentType.getString(ctx, "slot").toUpperCase());
                                            int ticks = Integer.parseInt(StringArgumentType.getString(ctx, "ticks"));
                                            LazyUtilitiesMod.PACKET_HANDLER.sendToServer(new CTSMessageApplyCooldown(slot, ticks));
                                            return 1;
                                        }))))
                .then(Commands.m_82127_("particle")
                        .executes(ctx -> {
                            Player player = (Player) ctx.getSource().m_81373_();
                            // Adds 1.0 to the second coordinate and gives a speed of 0.1 on the
                            // second axis only. The server relays the request as
                            // STCParticlePacket, so the client issuing the command also sees the
                            // particle.
                            LazyUtilitiesMod.PACKET_HANDLER.sendToServer(new CTSParticlePacket(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 0.0, 0.1, 0.0, ParticleTypes.f_123744_));
                            return 1;
                        })));
    }

    /**
     * Uses the same type words as parse, but each case calls the sendSyncData overload for its own
     * primitive type. string, compound and any unknown word fall through to the String overload.
     * Shared by the server and client focal commands.
     */
    private static int sendFocal(Player player, String type, String key, String value)
    {
        switch (type)
        {
            case "boolean" -> FocalTagSyncSender.sendSyncData(player, key, Boolean.parseBoolean(value));
            case "byte" -> FocalTagSyncSender.sendSyncData(player, key, Byte.parseByte(value));
            case "int" -> FocalTagSyncSender.sendSyncData(player, key, Integer.parseInt(value));
            case "long" -> FocalTagSyncSender.sendSyncData(player, key, Long.parseLong(value));
            case "float" -> FocalTagSyncSender.sendSyncData(player, key, Float.parseFloat(value));
            case "double" -> FocalTagSyncSender.sendSyncData(player, key, Double.parseDouble(value));
            default -> FocalTagSyncSender.sendSyncData(player, key, value);
        }
        return 1;
    }
}
