/*
 * Carries one key and NBT tag from client to server, where the tag is stored in the sending
 * player's persistent data. The wire format is the key string, a type id byte, then the payload
 * for byte, int, long, float, double, string or compound tags, and decode reads them back in that
 * same order. handle defers the write to the server main thread and passes it to
 * CTSFocalTagSyncPacketServer.
 */
package con.sleys.lazyutilities.network;

import java.util.function.Supplier;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record CTSFocalTagSyncPacket(String tagKey, Tag tagData) {

  public static void encode(CTSFocalTagSyncPacket msg, FriendlyByteBuf buf) {
    buf.m_130070_(msg.tagKey);
    // A null tag gets id 0 here and is then rejected by the check below, after the key and id are
    // already written.
    buf.writeByte(getTagTypeId(msg.tagData));

    if (msg.tagData == null) {
      throw new IllegalArgumentException("No se puede ejecutar una sincronización 'Client To Server' si el tag es nulo para la clave: " + msg.tagKey);
    }

    // Ids follow NBT numbering: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 10 compound;
    // any other tag type, such as a list, throws.
    switch (msg.tagData.m_7060_()) {
      case 1 -> buf.writeByte(((ByteTag) msg.tagData).m_7063_());
      case 3 -> buf.writeInt(((IntTag) msg.tagData).m_7047_());
      case 4 -> buf.writeLong(((LongTag) msg.tagData).m_7046_());
      case 5 -> buf.writeFloat(((FloatTag) msg.tagData).m_7057_());
      case 6 -> buf.writeDouble(((DoubleTag) msg.tagData).m_7061_());
      case 8 -> buf.m_130070_(((StringTag) msg.tagData).m_7916_());
      case 10 -> buf.m_130079_((CompoundTag) msg.tagData);
      default -> throw new IllegalArgumentException("El tipo de etiqueta solicitada para sincronización 'Client To Server' no es válida...");
    }
  }

  public static CTSFocalTagSyncPacket decode(FriendlyByteBuf buf) {
    String key = buf.m_130277_();
    byte typeId = buf.readByte();
    // Must read fields in exactly the order encode writes them, or every later field is misread.
    Tag tag = switch (typeId) {
      case 1 -> ByteTag.m_128266_(buf.readByte());
      case 3 -> IntTag.m_128679_(buf.readInt());
      case 4 -> LongTag.m_128882_(buf.readLong());
      case 5 -> FloatTag.m_128566_(buf.readFloat());
      case 6 -> DoubleTag.m_128500_(buf.readDouble());
      case 8 -> StringTag.m_129297_(buf.m_130277_());
      case 10 -> buf.m_130260_();
      default -> throw new IllegalArgumentException("Etiqueta solicitada para sincronización 'Client To Server' desconocida...");
    };
    return new CTSFocalTagSyncPacket(key, tag);
  }

  private static byte getTagTypeId(Tag tag) {
    // Id 0 marks a missing tag; decode has no case for it and would throw.
    return tag != null ? tag.m_7060_() : (byte) 0;
  }

  public static void handle(CTSFocalTagSyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
    // enqueueWork runs the lambda on the server main thread, where player data can be changed.
    ctx.get().enqueueWork(() -> {
      ServerPlayer player = ctx.get().getSender();
      // Skipped when the context has no sending server player.
      if (player != null) {
        CTSFocalTagSyncPacketServer.handleFocalTagSync(player, msg.tagKey, msg.tagData);
      }
    });
    ctx.get().setPacketHandled(true);
  }
}
