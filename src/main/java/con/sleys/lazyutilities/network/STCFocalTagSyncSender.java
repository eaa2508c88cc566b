/*
 * Server-side helpers that wrap a plain value in the matching NBT tag and send it to one player's
 * client through STCFocalTagSyncPacket.sendTo. Each typed method boxes its value and passes it to
 * sendTo, where the BasicTagType picks the tag class.
 */
package con.sleys.lazyutilities.network;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

public class STCFocalTagSyncSender {
  
  /**
   * BOOLEAN and BYTE both become byte tags, so the client sees the same type id 1 for both.
   */
  public enum BasicTagType {
    BOOLEAN,
    BYTE,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    STRING
  }

  /**
   * value must be the boxed type for type, such as Long for LONG; a different type throws
   * ClassCastException, and a null boolean or number fails on unboxing.
   */
  public static void sendTo(ServerPlayer player, BasicTagType type, String key, Object value) {
    Tag tag = switch (type) {
        case BOOLEAN -> ByteTag.m_128273_((Boolean) value);
        case BYTE -> ByteTag.m_128266_((Byte) value);
        case INT -> IntTag.m_128679_((Integer) value);
        case LONG -> LongTag.m_128882_((Long) value);
        case FLOAT -> FloatTag.m_128566_((Float) value);
        case DOUBLE -> DoubleTag.m_128500_((Double) value);
        case STRING -> StringTag.m_129297_((String) value);
    };
    // The tag is built before sending, so a failed cast leaves nothing sent.
    STCFocalTagSyncPacket.sendTo(player, key, tag);
  }

  public static void sendBoolean(ServerPlayer player, String key, boolean value) {
    sendTo(player, BasicTagType.BOOLEAN, key, value);
  }

  public static void sendInt(ServerPlayer player, String key, int value) {
    sendTo(player, BasicTagType.INT, key, value);
  }

  public static void sendFloat(ServerPlayer player, String key, float value) {
    sendTo(player, BasicTagType.FLOAT, key, value);
  }

  public static void sendDouble(ServerPlayer player, String key, double value) {
    sendTo(player, BasicTagType.DOUBLE, key, value);
  }

  public static void sendString(ServerPlayer player, String key, String value) {
    sendTo(player, BasicTagType.STRING, key, value);
  }

  public static void sendLong(ServerPlayer player, String key, long value) {
    sendTo(player, BasicTagType.LONG, key, value);
  }

  public static void sendByte(ServerPlayer player, String key, byte value) {
    sendTo(player, BasicTagType.BYTE, key, value);
  }
}
