// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (host class): indexed messages, each carried
// through its encoder and decoder between the server and client sides before its handler runs.
package net.minecraftforge.network.simple;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleChannel
{
    private static final Logger LOGGER = LogManager.getLogger(SimpleChannel.class);

    public record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new LinkedHashMap<>();
    private final Map<Class<?>, Message<?>> byType = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name)
    {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer)
    {
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on channel " + name);
        Message<M> message = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, message);
        byType.put(messageType, message);
    }

    public Map<Integer, Message<?>> messages()
    {
        return byIndex;
    }

    public <M> void sendToServer(M message)
    {
        Connection connection = Connection.clientConnection;
        if (connection == null) throw new IllegalStateException("No connection to a server to send " + message.getClass().getSimpleName());
        deliver(message, NetworkDirection.PLAY_TO_SERVER, connection.player());
    }

    /**
     * With no client attached, the message is only encoded and then dropped, where Forge would
     * send it on the connection.
     */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction)
    {
        if (direction == NetworkDirection.PLAY_TO_SERVER) deliver(message, direction, connection.player());
        else if (connection.clientAttached()) deliver(message, direction, null);
        else encode(message);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message)
    {
        for (Connection connection : target.connections()) sendTo(message, connection, NetworkDirection.PLAY_TO_CLIENT);
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message)
    {
        Message<M> codec = (Message<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(codec.index());
        codec.encoder().accept(message, buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender)
    {
        // Unlike Forge, which writes to the network and handles the message later on the receiving
        // side, this stub encodes it, decodes it and runs the handler at once on the calling
        // thread.
        FriendlyByteBuf buf = encode(message);
        Message<Object> codec = (Message<Object>) byIndex.get((int) buf.readByte());
        Object decoded = codec.decoder().apply(buf);
        if (buf.readableBytes() > 0)
            LOGGER.warn("Message {} left {} bytes unread", codec.type().getSimpleName(), buf.readableBytes());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        LOGGER.debug("{} {} on {}", direction, codec.type().getSimpleName(), name);
        codec.handler().accept(decoded, () -> context);
    }
}
